/*
 * Drives the SystemSettings screen under Robolectric and checks what it shows, saves and starts.
 * Before each test, setUp starts a local MockWebServer, points the "InsightOpsUrl" preference at
 * it so diagnostic messages reach that server, and empties the shared FirebaseMessaging topic set.
 * Each test then opens a fresh activity with open(). Push tests read back both the
 * "IsPushSettingEnabled" preference and the topic set, using waitFor so that a subscription change
 * which lands after the click still passes. Diagnostics tests fill both text fields, click send,
 * and inspect the latest alert dialog together with whatever request the server received.
 */
package com.renbera.modules.system

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import com.google.firebase.messaging.FirebaseMessaging
import com.renbera.general.R
import com.renbera.modules.appsearch.AppSearchActivity
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SystemSettingsTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own server and port.
     */
    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("default", 0)
    /**
     * The live set from a singleton, shared by all tests, which is why setUp clears it.
     */
    private val topics = FirebaseMessaging.getInstance().topics

    @Before
    fun setUp() {
        server.start()
        // commit() writes synchronously, so the URL is stored before the activity reads it.
        prefs.edit().putString("InsightOpsUrl", server.url("/insightops").toString()).commit()
        topics.clear()
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * setup() takes the activity through create, start and resume, so its views are ready to use.
     */
    private fun open() = Robolectric.buildActivity(SystemSettings::class.java).setup().get()

    private fun SystemSettings.pushSwitch() = findViewById<Switch>(R.id.setting_push_notifications)!!

    private fun waitFor(condition: () -> Boolean) {
        // Polls up to 200 times at 10 ms, about 2 s in all, and stops sleeping once the condition
        // holds.
        repeat(200) { if (!condition()) Thread.sleep(10) }
        assertTrue(condition())
    }

    private fun send(settings: SystemSettings, message: String, email: String): AlertDialog {
        settings.findViewById<EditText>(R.id.editIssueText)!!.setText(message)
        settings.findViewById<EditText>(R.id.editEmailText)!!.setText(email)
        settings.findViewById<View>(R.id.send_button)!!.performClick()
        // The dialog shown by the send click, read back as the most recent one.
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    @Test
    fun opensWithTitleVersionAndTheSavedPushSetting() {
        var settings = open()
        assertEquals("System Settings", settings.title)
        assertEquals("42.1.0", settings.findViewById<TextView>(R.id.settingsSystemVersion)!!.text.toString())
        assertTrue(settings.pushSwitch().isChecked)
        assertEquals(View.GONE, settings.findViewById<View>(R.id.settingsRowSwitchApps)!!.visibility)
        // Reopening after this checks that the switch follows the saved preference and not a
        // default.
        prefs.edit().putBoolean("IsPushSettingEnabled", false).commit()
        settings = open()
        assertFalse(settings.pushSwitch().isChecked)
    }

    @Test
    fun pushSwitchSavesTheSettingAndRegistersOrUnregisters() {
        val settings = open()
        // The switch starts checked, so clicks alternate off, on, off: the second click subscribes
        // to the package name and the third empties the set.
        settings.pushSwitch().performClick()
        assertFalse(prefs.getBoolean("IsPushSettingEnabled", true))
        settings.pushSwitch().performClick()
        assertTrue(prefs.getBoolean("IsPushSettingEnabled", false))
        waitFor { topics == setOf(app.packageName) }
        settings.pushSwitch().performClick()
        waitFor { topics.isEmpty() }
        assertFalse(open().pushSwitch().isChecked)
    }

    @Test
    fun systemDetailsOpensTheCreditPageInANewTask() {
        val settings = open()
        val rows = ArrayList<View>()
        settings.window.decorView.findViewsWithText(rows, "System Details", View.FIND_VIEWS_WITH_TEXT)
        rows.single().performClick()
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(settings.getString(R.string.settingsCreditUri), intent.dataString)
        // An exact match means no flag other than NEW_TASK is set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.flags)
    }

    @Test
    fun backToSearchStartsAppSearchInAClearedTask() {
        val settings = open()
        settings.findViewById<View>(R.id.settingsRowSwitchApps)!!.performClick()
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(AppSearchActivity::class.java.name, intent.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.flags)
    }

    @Test
    fun diagnosticsWithAValidOrEmptyEmailAreSentAndOkClearsTheFields() {
        val settings = open()
        // An empty email is also accepted and sent, as an empty "email" value.
        for (email in listOf("parent@example.com", "")) {
            val dialog = send(settings, "App froze", email)
            assertEquals("Message Sent!", shadowOf(dialog).title)
            // takeRequest returns null if nothing arrives within 5 s, and the !! then fails the
            // test.
            val entry = server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8()
            assertTrue(entry, entry.contains("\"message\":\"App froze\"") && entry.contains("\"email\":\"$email\""))
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // Runs work queued on the main thread by the OK click, so the field-clearing checks
            // run afterwards.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("", settings.findViewById<EditText>(R.id.editIssueText)!!.text.toString())
            assertEquals("", settings.findViewById<EditText>(R.id.editEmailText)!!.text.toString())
        }
    }

    @Test
    fun anInvalidEmailShowsAnErrorAndSendsNothing() {
        val dialog = send(open(), "App froze", "parent@example")
        assertEquals("Invalid Email Address", shadowOf(dialog).title)
        // A null after 300 ms shows that the server received no request.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS))
    }
}
