/*
 * Checks three binding kinds against real inflated layouts under Robolectric. The view binding
 * must find its views and name the first missing id, the row binding must attach itself to a
 * parent, and the data binding must map its views and clear its pending work.
 */
package com.renbera.general.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import com.renbera.general.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    /**
     * Material views such as ChipGroup inflate only under a Material theme, so one wraps the
     * application context.
     */
    private val context = ContextThemeWrapper(
        RuntimeEnvironment.getApplication(),
        com.google.android.material.R.style.Theme_MaterialComponents_Light_DarkActionBar
    )
    private val inflater = LayoutInflater.from(context)

    @Test
    fun homeworkBindingBindsItsViewsAndNamesTheFirstMissingOne() {
        val root = inflater.inflate(R.layout.fragment_homework, null)
        val binding = FragmentHomeworkBinding.bind(root)
        assertSame(root, binding.root)
        assertEquals(R.id.next_term, binding.nextTerm.id)
        (binding.nextTerm.parent as ViewGroup).removeView(binding.nextTerm)
        // With next_term detached from the tree, binding the same root again cannot find that view
        // and throws.
        val error = runCatching { FragmentHomeworkBinding.bind(root) }.exceptionOrNull()!!
        assertTrue(error.message, error.message!!.endsWith(":id/next_term"))
    }

    @Test
    fun filterSpinnerRowInflatesALoneTextView() {
        val parent = FrameLayout(context)
        val binding = FilterSpinnerRowBinding.inflate(inflater, parent, true)
        assertTrue(binding.root is TextView)
        assertSame(binding.root, parent.getChildAt(0))
    }

    @Test
    fun interactiveContentBindingMapsItsViewsAndExecutesPendingBindings() {
        val root = inflater.inflate(R.layout.fragment_interactive_content, null)
        // DataBindingComponent declares no adapters, so null serves as the component.
        val binding = FragmentInteractiveContentBindingImpl(null, root)
        assertSame(root, binding.main)
        assertSame(binding.chipScroll, binding.chipGroup.parent)
        assertEquals(R.id.chipScroll, binding.chipScroll.id)
        assertEquals(R.id.interactiveContentPager, binding.interactiveContentPager.id)
        // A new data binding starts with work pending until executePendingBindings runs it.
        assertTrue(binding.hasPendingBindings())
        binding.executePendingBindings()
        assertFalse(binding.hasPendingBindings())
    }
}
