/*
 * An observer, made fresh on each read, that moves the school spinner to the given school if the
 * spinner's adapter lists it.
 */
package com.renbera.modules.factsfamily.homework.fragment

import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.lifecycle.Observer
import com.renbera.general.R
import com.renbera.modules.factsfamily.api.model.School

/**
 * Shows the selected school in the school spinner.
 */
val HomeworkFragment.SelectedSchoolObserver: Observer<School?>
    get() = Observer { school ->
        val spinner = requireView().findViewById<Spinner>(R.id.school_selector)!!
        @Suppress("UNCHECKED_CAST")
        val position = (spinner.adapter as? ArrayAdapter<School>)?.getPosition(school) ?: -1
        // A null or unlisted school, or an adapter that is not an ArrayAdapter, yields -1 and
        // leaves the spinner as it is.
        if (position >= 0) {
            spinner.setSelection(position)
        }
    }
