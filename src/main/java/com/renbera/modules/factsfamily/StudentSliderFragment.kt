/*
 * Two observers on the shared view model both call showStudents, which clears the row and rebuilds
 * it. A tap sets selectedStudent, whose observer then redraws the row so the bold moves to the
 * tapped student.
 */
package com.renbera.modules.factsfamily

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * A row of the selected school's students, the selected one in bold; a tap selects a student.
 */
class StudentSliderFragment : Fragment() {
    private lateinit var viewModel: StudentViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val row = LinearLayout(requireContext())
        viewModel.selectedSchool.observe(viewLifecycleOwner) { showStudents(row) }
        viewModel.selectedStudent.observe(viewLifecycleOwner) { showStudents(row) }
        return HorizontalScrollView(requireContext()).apply { addView(row) }
    }

    private fun showStudents(row: LinearLayout) {
        row.removeAllViews()
        viewModel.selectedSchool.value?.students?.forEach { student ->
            row.addView(TextView(requireContext()).apply {
                text = student.toString()
                setPadding(24, 24, 24, 24)
                // Student overrides no equals, so == compares references, and only the very object
                // from the school's list is shown bold.
                val selected = student == viewModel.selectedStudent.value
                setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
                setOnClickListener { viewModel.selectedStudent.value = student }
            })
        }
    }

    companion object {
        /**
         * The view model must be set here before the fragment makes its view, because onCreateView
         * reads it.
         */
        fun newInstance(viewModel: StudentViewModel) =
            StudentSliderFragment().apply { this.viewModel = viewModel }
    }
}
