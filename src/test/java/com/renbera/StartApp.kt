/*
 * Opens the homework screen and the system settings screen under Robolectric and prints their
 * state as text instead of asserting anything. The API URL comes from the setup manager, as it
 * does in the app.
 */
package com.renbera

import android.os.Looper
import android.widget.Switch
import android.widget.TextView
import com.renbera.general.R
import com.renbera.general.databinding.FragmentHomeworkBinding
import com.renbera.modules.factsfamily.homework.HomeworkActivity
import com.renbera.modules.factsfamily.homework.adapter.HomeworkAdapter
import com.renbera.modules.factsfamily.homework.fragment.HomeworkFragment
import com.renbera.modules.system.SystemSettings
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The start (not a test: `mvn test` skips it): opens the app's screens against the FACTS API
 * stand-in, `python3 stubs/facts_server.py`, and prints what they show.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(HomeworkActivity::class.java).setup().get()
        // Alternates real 20 ms sleeps with 20 ms of paused main-looper time, 20 rounds or 400 ms
        // of each. This gives work on other threads time to finish and runs the main-thread work
        // it posts.
        repeat(20) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        // A fresh HomeworkActivity adds exactly one fragment, so index 0 is that fragment.
        val fragment = activity.supportFragmentManager.fragments[0] as HomeworkFragment
        val screen = FragmentHomeworkBinding.bind(fragment.requireView())
        println("Homework screen")
        println("  School: ${screen.schoolSelector.selectedItem}")
        println("  Student: ${fragment.viewModel.selectedStudent.value}")
        println("  Range: ${screen.dateSelector.selectedItem}")
        val rows = screen.homeworkRecycler.adapter as HomeworkAdapter
        for (i in 0 until rows.itemCount) {
            // Builds and binds each row straight from the adapter, so every item prints whether or
            // not the recycler has laid it out.
            val row = rows.createViewHolder(screen.homeworkRecycler, 0).also { rows.bindViewHolder(it, i) }
            println("    ${row.title.text} | ${row.description.text}")
        }
        println("  Previous enabled: ${screen.previousTerm.isEnabled}, Next enabled: ${screen.nextTerm.isEnabled}")

        val settings = Robolectric.buildActivity(SystemSettings::class.java).setup().get()
        println("System settings")
        println("  Title: ${settings.title}")
        println("  Version: ${settings.findViewById<TextView>(R.id.settingsSystemVersion)?.text}")
        println("  Push: ${settings.findViewById<Switch>(R.id.setting_push_notifications)?.isChecked}")
    }
}
