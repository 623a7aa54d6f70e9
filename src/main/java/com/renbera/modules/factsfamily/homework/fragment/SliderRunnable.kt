package com.renbera.modules.factsfamily.homework.fragment

import com.renbera.general.R

/**
 * Puts the fragment's student slider into its container; the commit runs on the main thread.
 */
class SliderRunnable(private val fragment: HomeworkFragment) : Runnable {
    override fun run() {
        fragment.studentSliderFragment?.let {
            fragment.childFragmentManager.beginTransaction().replace(R.id.studentSliderFragment, it).commit()
        }
    }
}
