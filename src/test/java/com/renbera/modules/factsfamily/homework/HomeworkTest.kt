/*
 * Runs the homework screen under Robolectric against a MockWebServer whose replies each test sets:
 * the school list, and homework bodies keyed by student and term. setUp stores the server URL in
 * the default preferences, where the setup manager finds it when AppModule builds the API client.
 * open() then starts HomeworkActivity and settles the main looper. The asked list records each
 * homework request in order, so tests can check which terms were fetched.
 */
package com.renbera.modules.factsfamily.homework

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renbera.general.databinding.FragmentHomeworkBinding
import com.renbera.modules.factsfamily.api.model.homework.HomeworkDateRange
import com.renbera.modules.factsfamily.api.model.homework.HomeworkResponse
import com.renbera.modules.factsfamily.homework.fragment.HomeworkFragment
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeworkTest {
    private val server = MockWebServer()
    /**
     * The dispatcher reads this on each request, so a test may replace it before open().
     */
    private var schools = "[$ALPHA,$BETA]"
    /**
     * Homework body per studentId/termId key, for example 1/10; a key with no body gets a 400.
     */
    private val homework = mutableMapOf<String, String>()
    private val asked = mutableListOf<String>()
    private lateinit var fragment: HomeworkFragment
    private lateinit var screen: FragmentHomeworkBinding

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val url = request.requestUrl!!
                if (url.encodedPath.endsWith("schools")) return MockResponse().setBody(schools)
                asked += "${url.queryParameter("studentId")}/${url.queryParameter("termId")}"
                return homework[asked.last()]?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(400)
            }
        }
        server.start()
        // commit() updates the preferences before returning, so the URL is set before any activity
        // builds the client.
        RuntimeEnvironment.getApplication().getSharedPreferences("default", 0).edit()
            .putString("FactsApiUrl", server.url("/api/").toString()).commit()
    }

    @After
    fun tearDown() = server.shutdown()

    /** A term of weekly ranges, listed latest first, each with one homework named by its week. */
    private fun term(weeks: IntRange, next: Int? = null, previous: Int? = null, className: String = "Math"): String {
        val ranges = weeks.reversed().joinToString(",") {
            // Week w starts at midnight on the Monday w weeks from this one and ends a second
            // before the following Monday, so week 0 holds the present.
            val start = DateTime.now().withDayOfWeek(1).withTimeAtStartOfDay().plusWeeks(it)
            """{"start":"$start","end":"${start.plusWeeks(1).minusSeconds(1)}",
                "homework":[{"className":"$className","title":"week $it"}]}"""
        }
        // Math and Art feed the class filter; a missing next or previous id prints as JSON null.
        return """{"classDetails":[{"classId":1,"className":"Math"},{"classId":2,"className":"Art"}],
            "studentHomeworkDateRangeModels":[$ranges],"nextTermId":$next,"previousTermId":$previous}"""
    }

    /**
     * Three rounds of a real 20 ms sleep, giving work on other threads time, each followed by 20
     * ms of main-looper time to run what that work posts.
     */
    private fun settle() = repeat(3) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    private fun open() {
        val activity = Robolectric.buildActivity(HomeworkActivity::class.java).setup().get()
        fragment = activity.supportFragmentManager.fragments[0] as HomeworkFragment
        screen = FragmentHomeworkBinding.bind(fragment.requireView())
        settle()
    }

    private fun shown() = (screen.homeworkRecycler.getChildAt(0) as ViewGroup).findViewById<TextView>(android.R.id.text1)!!.text.toString()

    private fun slider(): ViewGroup {
        // The slider may get its view only after later main-thread work, so this settles up to 50
        // times until the view exists. The row is the scroll view's only child.
        repeat(50) { if (fragment.studentSliderFragment?.view == null) settle() }
        return (fragment.studentSliderFragment!!.requireView() as ViewGroup).getChildAt(0) as ViewGroup
    }

    private fun ViewGroup.texts() = (0 until childCount).map { (getChildAt(it) as TextView).text.toString() }

    private fun View.items() = (this as android.widget.Spinner).run { (0 until count).map { getItemAtPosition(it).toString() } }

    @Test
    fun opensOnTodaysRangeOfTheFirstSchoolsFirstStudent() {
        // Student 1 in term 10 is what Alpha's defaults ask for first; weeks -2 to 2 surround now.
        homework["1/10"] = term(-2..2)
        open()
        assertEquals(listOf("Alpha", "Beta"), screen.schoolSelector.items())
        assertTrue(screen.schoolSelector.isEnabled)
        assertEquals(View.VISIBLE, screen.schoolSpinnerIndicator.visibility)
        assertEquals(listOf("Ann A", "Bob A"), slider().texts())
        server.takeRequest()
        assertEquals("/api/homework?studentId=1&schoolYearId=2026&termId=10&schoolCode=A", server.takeRequest().path)
        assertEquals(DateTime.now().withDayOfWeek(1).minusWeeks(2).toString("MM/dd"), screen.dateSelector.items()[0].take(5))
        assertEquals(5, screen.dateSelector.count)
        // The spinner lists ranges earliest first even though the JSON gives them latest first, so
        // week 0, which holds now, is at position 2.
        assertEquals(2, screen.dateSelector.selectedItemPosition)
        assertEquals("Math: week 0", shown())
        assertEquals(listOf("All Classes", "Math", "Art"), screen.filterSelector.items())
        // Neighbouring ranges in this term keep both buttons enabled even though the term has no
        // next or previous id.
        assertTrue(screen.previousTerm.isEnabled && screen.nextTerm.isEnabled)
    }

    @Test
    fun oneSchoolDisablesItsSpinner() {
        schools = "[$ALPHA]"
        homework["1/10"] = term(0..0)
        open()
        assertFalse(screen.schoolSelector.isEnabled)
        assertEquals(View.GONE, screen.schoolSpinnerIndicator.visibility)
        assertEquals("Alpha", screen.schoolSelector.selectedItem.toString())
    }

    @Test
    fun previousAndNextStepThroughRangesAndCrossTermsBothWays() {
        // Three terms linked by id, two weeks each: term 9 holds weeks -3 and -2, term 10 holds -1
        // and 0, and term 11 holds 1 and 2.
        homework["1/10"] = term(-1..0, next = 11, previous = 9)
        homework["1/11"] = term(1..2, previous = 10)
        homework["1/9"] = term(-3..-2, next = 10)
        open()
        // Starting from week 0, Next crosses into term 11 at its earliest week, 1. Previous
        // returns to term 10 at its latest week, 0, then steps to -1, then crosses into term 9 at
        // its latest week, -2.
        for ((button, expected) in listOf(screen.nextTerm to 1, screen.previousTerm to 0, screen.previousTerm to -1, screen.previousTerm to -2)) {
            button.performClick()
            settle()
            assertEquals("Math: week $expected", shown())
        }
        // Week -2 is the later of term 9's two ranges, so it is at position 1.
        assertEquals(1, screen.dateSelector.selectedItemPosition)
        // Returning to term 10 fetches it again rather than reusing the first reply.
        assertEquals(listOf("1/10", "1/11", "1/10", "1/9"), asked)
    }

    @Test
    fun atTheEndsWithNoTermBeyondNothingChangesAndTheButtonsAreDisabled() {
        homework["1/10"] = term(0..0)
        open()
        assertFalse(screen.previousTerm.isEnabled || screen.nextTerm.isEnabled)
        screen.nextTerm.performClick()
        screen.previousTerm.performClick()
        settle()
        assertEquals("Math: week 0", shown())
        assertEquals(listOf("1/10"), asked)
    }

    @Test
    fun eachPickedRangeIsShown() {
        homework["1/10"] = term(-2..2)
        open()
        // Position p holds week p - 2: position 0 is week -2 and position 4 is week 2.
        for (position in listOf(0, 4, 1)) {
            screen.dateSelector.setSelection(position)
            settle()
            assertEquals("Math: week ${position - 2}", shown())
        }
        // Next then Previous in one frame bring the spinner back without a selection callback.
        screen.nextTerm.performClick()
        screen.previousTerm.performClick()
        settle()
        screen.dateSelector.setSelection(4)
        settle()
        assertEquals("Math: week 2", shown())
    }

    @Test
    fun sortByDateHidesTheClassFilterAndBySubjectShowsIt() {
        homework["1/10"] = term(0..0)
        open()
        assertEquals(View.GONE, screen.filterSelector.visibility)
        assertEquals(View.GONE, screen.filterLabel.visibility)
        screen.sortSelector.setSelection(1)
        settle()
        assertEquals(View.VISIBLE, screen.filterSelector.visibility)
        assertEquals(View.VISIBLE, screen.filterLabel.visibility)
    }

    @Test
    fun pickingAnotherSchoolSelectsItsFirstStudentAndReloads() {
        homework["1/10"] = term(0..0)
        // Beta's student 3 in its default term 20 has Art, so the reload can be told apart from
        // Alpha's Math.
        homework["3/20"] = term(0..0, className = "Art")
        open()
        screen.schoolSelector.setSelection(1)
        settle()
        assertEquals("Beta", fragment.viewModel.selectedSchool.value.toString())
        assertEquals(listOf("Cy B"), slider().texts())
        assertEquals("Art: week 0", shown())
        // A selection dispatched before layout has no view.
        screen.schoolSelector.onItemSelectedListener!!.onItemSelected(screen.schoolSelector, null, 0, 0)
        assertEquals("Alpha", fragment.viewModel.selectedSchool.value.toString())
    }

    @Test
    fun tappingAnotherStudentReloadsTheirHomework() {
        homework["1/10"] = term(0..0)
        // Student 2 shares term 10 but has Art, so the rows show which student was loaded.
        homework["2/10"] = term(0..0, className = "Art")
        open()
        slider().getChildAt(1).performClick()
        settle()
        assertEquals("Bob A", fragment.viewModel.selectedStudent.value.toString())
        assertEquals("Art: week 0", shown())
    }

    @Test
    fun aServerErrorChangesNothing() {
        homework["1/10"] = term(-1..0, next = 11)
        open()
        // Term 11 has no body, so its 400 must leave term 10's two ranges, the selection and both
        // buttons as they were.
        screen.nextTerm.performClick()
        settle()
        assertEquals(listOf("1/10", "1/11"), asked)
        assertEquals("Math: week 0", shown())
        assertEquals(2, screen.dateSelector.count)
        assertEquals(1, screen.dateSelector.selectedItemPosition)
        assertTrue(screen.previousTerm.isEnabled && screen.nextTerm.isEnabled)
    }

    @Test
    fun defaultRangeHoldsNowElseIsTheLastStartedElseTheFirst() {
        homework["1/10"] = term(0..0)
        open()
        // Each range starts three days before now plus the given number of weeks and lasts six
        // days; the view model picks the default index among them.
        fun default(vararg weeks: Int) = fragment.viewModel.getDefaultRange(HomeworkResponse().apply {
            homeworkDateRange = weeks.map {
                HomeworkDateRange().apply { start = DateTime.now().plusWeeks(it).minusDays(3); end = start!!.plusDays(6) }
            }
        })
        // Only the range at week 0 holds now, so the index is 1.
        assertEquals(1, default(-1, 0, 1))
        // No range holds now; the ranges at -3 and -2 have started and -2 is later, so the index
        // is 1.
        assertEquals(1, default(-3, -2, 2))
        // Neither range has started, so the first one is chosen, index 0.
        assertEquals(0, default(1, 2))
    }

    /**
     * Alpha has students 1 and 2 with default term 10, and Beta has student 3 with default term
     * 20, both in the same year id.
     */
    companion object {
        private const val ALPHA = """{"schoolCode":"A","schoolName":"Alpha","pwDefaultYearId":2026,"pwDefaultTermId":10,
            "students":[{"studentId":1,"firstName":"Ann","lastName":"A"},{"studentId":2,"firstName":"Bob","lastName":"A"}]}"""
        private const val BETA = """{"schoolCode":"B","schoolName":"Beta","pwDefaultYearId":2026,"pwDefaultTermId":20,
            "students":[{"studentId":3,"firstName":"Cy","lastName":"B"}]}"""
    }
}
