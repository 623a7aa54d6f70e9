/*
 * Shows a student's homework by date range, with school, sort, class filter and date spinners and
 * term buttons. onCreateView builds the student slider on the same view model and starts
 * SliderRunnable on a new thread; onActivityCreated registers observers before wiring the spinners
 * and buttons. A student change requests homework for the selected school's default year and term,
 * and each reply rebuilds the date and class spinners. The view model's range index and range then
 * drive the date spinner and the homework list, while userSelectedDate stops programmatic date
 * selections being sent back.
 */
package com.renbera.modules.factsfamily.homework.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.renbera.general.R
import com.renbera.general.base.BaseFragment
import com.renbera.general.databinding.FragmentHomeworkBinding
import com.renbera.modules.factsfamily.StudentSliderFragment
import com.renbera.modules.factsfamily.api.model.School
import com.renbera.modules.factsfamily.api.model.Student
import com.renbera.modules.factsfamily.api.model.homework.ClassDetail
import com.renbera.modules.factsfamily.api.model.homework.HomeworkDateRange
import com.renbera.modules.factsfamily.api.model.homework.HomeworkResponse
import com.renbera.modules.factsfamily.homework.HomeworkViewModel
import com.renbera.modules.factsfamily.homework.adapter.HomeworkAdapter

class HomeworkFragment : BaseFragment<HomeworkViewModel, FragmentHomeworkBinding>() {
    private var schoolWasSelected = false
    /**
     * Starts true, so date picks are forwarded until the currentRangeIndex observer clears it just
     * before a programmatic setSelection.
     */
    private var userSelectedDate = true

    // The setter stores the value, but the getter always reports HomeworkViewModel.
    override var viewModelType: Class<out HomeworkViewModel> = HomeworkViewModel::class.java
        get() = HomeworkViewModel::class.java

    override fun getLayoutRes(): Int {
        return R.layout.fragment_homework
    }

    override fun inflateViewBinding() {
        binding = FragmentHomeworkBinding.inflate(layoutInflater)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View? = super.onCreateView(inflater, container, savedInstanceState)
        // Given the same viewModel instance, so the slider and this fragment work on one view
        // model.
        studentSliderFragment =
            StudentSliderFragment.newInstance(viewModel)
        initSlider()
        return view
    }

    var studentSliderFragment: StudentSliderFragment? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers go first, and initObservers also calls fetchStudentInfo, before the recycler,
        // spinners and buttons get set up.
        initObservers()
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.homeworkRecycler.layoutManager = linearLayoutManager

        // Options are plain strings matched by text in the listener's when, so renaming one here
        // needs the same change there.
        val sortAdapter = ArrayAdapter(
            requireContext(),
            R.layout.schedules_school_spinner_item,
            listOf("Date", "Subject")
        )
        binding.sortSelector.adapter = sortAdapter
        binding.sortSelector.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Date hides the class filter and its label and Subject shows them; the choice is
                // not sent to the view model.
                when (sortAdapter.getItem(position)) {
                    "Date" -> {
                        binding.filterSelector.visibility = View.GONE
                        binding.filterLabel.visibility = View.GONE
                    }
                    "Subject" -> {
                        binding.filterSelector.visibility = View.VISIBLE
                        binding.filterLabel.visibility = View.VISIBLE
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // Position 0 makes Date the default, so the class filter starts hidden once the selection
        // callback runs.
        binding.sortSelector.setSelection(0)

        binding.dateSelector.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Selections made programmatically are not forwarded to the view model. A position
                // other than the view model's index is a user's pick even when the flag was left
                // false by a setSelection that fired no callback.
                if (userSelectedDate || position != viewModel.currentRangeIndex.value) {
                    // For example, with the view model at index 2 and the flag false, a pick of 4
                    // is forwarded but a programmatic move to 2 is not.
                    viewModel.setDateRangeSelection(position)
                }
                userSelectedDate = true
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                TODO("Not yet implemented")
            }
        }

        // Term paging is left to the view model; the buttons' enabled state is refreshed by the
        // homework observer.
        binding.nextTerm.setOnClickListener {
            viewModel.onNextClicked()
        }

        binding.previousTerm.setOnClickListener {
            viewModel.onPreviousClicked()
        }
    }

    /**
     * Starts SliderRunnable with this fragment on a new thread and returns at once; onCreateView
     * does not wait for it.
     */
    private fun initSlider() {
        Thread(
            SliderRunnable(
                this
            )
        ).start()
    }

    fun initObservers() {
        viewModel.fetchStudentInfo()
        viewModel.schools.observe(viewLifecycleOwner, object : Observer<Map<String, School>> {
            override fun onChanged(map: Map<String, School>) {
                // An empty map leaves the school spinner untouched, so it is only built once
                // schools exist.
                if(map.isEmpty()) {
                    return
                }
                setupSchoolSpinner(map)
            }
        })
        viewModel.selectedSchool.observe(viewLifecycleOwner, SelectedSchoolObserver)

        viewModel.selectedStudent.observe(viewLifecycleOwner, object : Observer<Student?> {
            override fun onChanged(student: Student?) {
                schoolWasSelected = false
                // Takes default year, term and code from the selected school, so selectedSchool
                // must already hold a value whenever a student arrives.
                viewModel.getHomeworkForStudent(student?.studentId.toString(),viewModel.selectedSchool.value?.pwDefaultYearId!!,viewModel.selectedSchool.value?.pwDefaultTermId!!, viewModel.selectedSchool.value?.schoolCode!!)
            }
        })

        viewModel.homework.observe(viewLifecycleOwner, object : Observer<HomeworkResponse> {
            override fun onChanged(homeworkResponse: HomeworkResponse?) {
                // Date ranges and classes are applied separately and only when present; a missing
                // list keeps that spinner's previous adapter.
                homeworkResponse?.homeworkDateRange?.let {
                    val adapter = object : ArrayAdapter<HomeworkDateRange>(
                        requireContext(),
                        R.layout.homework_spinner_row,
                        it
                    ) {
                        override fun getDropDownView(
                            position: Int,
                            convertView: View?,
                            parent: ViewGroup
                        ): View {
                            val view = super.getDropDownView(position, convertView, parent)
                            // The cast requires the root of homework_spinner_row to be a TextView.
                            val tv = view as TextView
                            // Highlight the currently selected date range in the drop-down.
                            if (position == binding.dateSelector.selectedItemPosition) {
                                tv.setTypeface(tv.typeface, Typeface.BOLD)
                            } else {
                                tv.setTypeface(tv.typeface, Typeface.NORMAL)
                            }
                            return view
                        }
                    }
                    // A new adapter on every reply resets the spinner, so the view model's current
                    // index is re-applied right after it.
                    binding.dateSelector.adapter = adapter
                    viewModel.currentRangeIndex.value?.let { binding.dateSelector.setSelection(it) }
                }
                val classes = arrayListOf<ClassDetail>()
                homeworkResponse?.classes?.let {
                    // A synthetic first entry with classId -1 stands for all classes, so reply
                    // class i sits at position i + 1; two classes give three entries.
                    val allClasses = ClassDetail()
                    allClasses.className = "All Classes"
                    allClasses.classId = -1
                    classes.add(allClasses)
                    classes.addAll(it)
                    val adapter = ArrayAdapter(
                        requireContext(),
                        R.layout.schedules_school_spinner_item,
                        classes
                    )
                    binding.filterSelector.adapter = adapter
                    // Each reply resets the filter to All Classes.
                    binding.filterSelector.setSelection(0)
                }
                // Runs on every reply, even one lacking both lists, so the term buttons always
                // follow the view model's term checks.
                binding.nextTerm.isEnabled = viewModel.hasNextTerm()
                binding.previousTerm.isEnabled = viewModel.hasPreviousTerm()
            }
        })

        viewModel.currentRange.observe(viewLifecycleOwner, object: Observer<HomeworkDateRange?> {
            override fun onChanged(homeworkDateRange: HomeworkDateRange?) {
                // Each range change swaps in a fresh HomeworkAdapter; the range and its homework
                // list must be non-null here.
                binding.homeworkRecycler.adapter = HomeworkAdapter(homeworkDateRange?.homework!!)
            }
        })

        viewModel.currentRangeIndex.observe(viewLifecycleOwner, object: Observer<Int?> {
            override fun onChanged(rangeIndex: Int?) {
                rangeIndex?.let {
                    // Cleared before the programmatic setSelection below. The date listener then
                    // skips setDateRangeSelection for that selection and sets the flag back to
                    // true; a setSelection to the position already shown fires no callback.
                    userSelectedDate = false
                    binding.dateSelector.setSelection(it)
                }
            }
        })
    }

    private fun setupSchoolSpinner(map: Map<String, School>) {
        // Copies the map's values in its iteration order; the listener indexes this list, so
        // spinner position n is schools[n].
        val schools: List<School> = ArrayList(map.values)
        val adapter = ArrayAdapter(
            requireContext(),
            R.layout.schedules_school_spinner_item,
            schools
        )
        adapter.setDropDownViewResource(R.layout.schedules_school_spinner_item)
        // With a single school the spinner is disabled and its indicator hidden; two or more
        // enable both.
        binding.schoolSelector.isEnabled = schools.size > 1
        binding.schoolSpinnerIndicator.visibility = if (schools.size > 1) View.VISIBLE else View.GONE
        binding.schoolSelector.adapter = adapter
        binding.schoolSelector.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                val school = schools[position]
                // Since a spinner reports its initial position once laid out, the first school is
                // passed on here without a tap.
                viewModel.selectSchoolBySchoolCode(school.schoolCode)
                schoolWasSelected = true
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }
}
