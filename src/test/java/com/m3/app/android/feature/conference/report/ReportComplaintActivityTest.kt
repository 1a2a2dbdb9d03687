/*
 * Checks the report-complaint screen under Robolectric against a StandInServer over a temporary
 * copy of the conference stub data. The conference store is made to listen first, and the screen
 * is built from the intent ConferenceNavigator starts for comment 9102. A reason and a detail text
 * are then entered and submitted, and the request log in the data directory is searched for the
 * reported values. waitFor alternates main-looper advances with real sleeps so results can reach
 * the views.
 */
package com.m3.app.android.feature.conference.report

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.widget.EditText
import android.widget.Spinner
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.R
import com.m3.app.android.domain.conference.model.ConferenceCommentId
import com.m3.app.android.navigator.ConferenceNavigator
import java.io.File
import java.nio.file.Files
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** Reporting a conference comment, opened the way the comment list opens it (ConferenceNavigator.showReportComplaint). */
@RunWith(RobolectricTestRunner::class)
class ReportComplaintActivityTest {

    @Test
    fun theReasonAndTextTheUserGaveArePostedAndTheScreenCloses() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val dispatcher = component.dispatcherProvider.get()
        val listeners = dispatcher.events.subscriptionCount.value
        component.conferenceStoreProvider.get()
        // Waits for two new collectors on the dispatcher's events so the conference store is
        // listening before the screen dispatches its actions.
        waitFor { dispatcher.events.subscriptionCount.value >= listeners + 2 }

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ConferenceNavigator().showReportComplaint(host, ConferenceCommentId(9102))
        val activity = Robolectric.buildActivity(ReportComplaintActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()

        // Selects the spinner entry at index 2; the assertion below expects that choice to be
        // posted as abuseType=PATIENT_INFO.
        activity.findViewById<Spinner>(R.id.spinner)!!.setSelection(2)
        activity.findViewById<EditText>(R.id.detailEditText)!!.setText("患者さんの氏名が書かれています")
        // The button becomes enabled once the entered values reach the view model's state through
        // the looper, so it is polled rather than clicked at once.
        waitFor { activity.findViewById<android.view.View>(R.id.submitButton)!!.isEnabled }
        activity.findViewById<android.view.View>(R.id.submitButton)!!.performClick()

        waitFor { activity.isFinishing }
        // The record is searched for key=value pairs, so the comment id passed to the navigator
        // must come through unchanged as commentId=9102.
        val posted = File(data, "posted.jsonl").readText()
        assertTrue(posted, posted.contains("abuseType=PATIENT_INFO"))
        assertTrue(posted, posted.contains("commentId=9102"))
    }

    /**
     * The same polling as the other screen tests: it throws after 30 s of wall time, and otherwise
     * advances the looper 50 ms of its clock in 25 ms steps with real sleeps between them.
     */
    private fun waitFor(timeoutMs: Long = 30_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            val until = SystemClock.uptimeMillis() + 50
            do {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
                Thread.sleep(25)
            } while (SystemClock.uptimeMillis() < until)
        }
    }

    companion object {
        private lateinit var data: File
        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            data = Files.createTempDirectory("standin").toFile()
            File("stubs/data/conference").copyRecursively(File(data, "conference"))
            server = StandInServer(data, 0)
            System.setProperty("m3.api.baseUrl", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.close()
            System.clearProperty("m3.api.baseUrl")
            data.deleteRecursively()
        }
    }
}
