/*
 * Drives the topic-posting screen end to end under Robolectric against a StandInServer that the
 * companion starts once per class over a temporary copy of the conference and comm stub data. Each
 * test opens the screen with the intent ConferenceNavigator starts from a bare host activity and
 * then acts on its views. It then checks either the request log written into that directory or the
 * activity the screen starts. waitFor pumps the main looper while letting real time pass, so
 * background work can deliver its results to the views.
 */
package com.m3.app.android.feature.conference.posttopic

import android.app.Activity
import android.app.ProgressDialog
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.R
import com.m3.app.android.domain.conference.model.ConferenceThemePickupId
import com.m3.app.android.navigator.ConferenceNavigator
import java.io.File
import java.nio.file.Files
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

/** Posting a conference topic, opened the way the conference top opens it (ConferenceNavigator.openPostTopic). */
@RunWith(RobolectricTestRunner::class)
// Real text measurement, so a touch on the link lands on it.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PostTopicActivityTest {

    @Test
    fun theTopicTheUserWroteIsPostedUnderTheFirstNicknameAndTheSpecialtysDisease() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val dispatcher = component.dispatcherProvider.get()
        // The subscriber count is read before the conference store is created. Waiting for at
        // least two more collectors on the dispatcher's events makes sure the store is listening
        // before the screen dispatches anything it must handle.
        val listeners = dispatcher.events.subscriptionCount.value
        component.conferenceStoreProvider.get()
        waitFor { dispatcher.events.subscriptionCount.value >= listeners + 2 }

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ConferenceNavigator().openPostTopic(host)
        // nextStartedActivity removes and returns the intent the navigator started from the host,
        // so the screen is built exactly from what the navigator would launch.
        val intent = shadowOf(host).nextStartedActivity
        // A deep link to a theme pickup adds the pickup the topic answers.
        intent.putExtra("arg_theme_pickup_id", ConferenceThemePickupId(12))
        val activity = Robolectric.buildActivity(PostTopicActivity::class.java, intent).setup().get()

        // The registered nicknames (stand-in comm nicknames.json) and the user's specialty's
        // disease (specialtyCategory.json) are chosen for them.
        waitFor { activity.viewModel.state.value.selectedDisease != null }
        // The disease is filled in asynchronously after loading, so the test waits for it before
        // checking its name.
        assertEquals("糖尿病", activity.viewModel.state.value.selectedDisease!!.name)
        activity.findViewById<EditText>(R.id.title_edit_text)!!.setText("インスリン導入のタイミング")
        activity.findViewById<EditText>(R.id.message)!!.setText("外来で導入を決める目安を教えてください")
        // The button's enabled state follows the typed text through the view model's state, which
        // reaches the view only as the looper runs, so it is polled rather than clicked at once.
        waitFor { activity.findViewById<Button>(R.id.submit_button)!!.isEnabled }
        activity.findViewById<Button>(R.id.submit_button)!!.performClick()

        waitFor { activity.isFinishing }
        // The 送信しています… dialog closes with the screen once the post ends (no leaked window).
        assertFalse(ShadowDialog.getShownDialogs().filterIsInstance<ProgressDialog>().single().isShowing)
        val posted = File(data, "posted.jsonl").readText()
        // The multipart body holds CR LF line ends, so the record is read as a whole, not by lines.
        assertTrue(posted, "/conference/v3/postTopic.json" in posted)
        // Everything after the first occurrence of the path is checked, so the values must appear
        // in that request's record or in one recorded after it.
        val line = posted.substringAfter("/conference/v3/postTopic.json")
        assertTrue(line, "インスリン導入のタイミング" in line)
        assertTrue(line, "外来で導入を決める目安を教えてください" in line)
        assertTrue(line, "内科勤務医" in line)
        assertTrue(line, "102" in line)
    }

    @Test
    fun theHelpLinkUnderTheFormOpensItsPageInTheWebScreen() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ConferenceNavigator().openPostTopic(host)
        val activity = Robolectric.buildActivity(PostTopicActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val text = activity.findViewById<TextView>(R.id.send_error)!!
        val spans = text.text as Spanned
        val link = spans.getSpans(0, spans.length, URLSpan::class.java).single()
        // A finger on the link: the text's movement method hands it to the view model's onClickLink.
        val line = text.layout.getLineForOffset(spans.getSpanStart(link))
        val x = text.layout.getPrimaryHorizontal(spans.getSpanStart(link)) + 1 + text.totalPaddingLeft
        val y = (text.layout.getLineTop(line) + text.layout.getLineBottom(line)) / 2f + text.totalPaddingTop
        // A down and an up at the same point make the movement method treat the touch as a tap on
        // the span.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            text.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }

        // peek waits without taking the intent, so the next line can still consume it.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val web = shadowOf(activity).nextStartedActivity
        assertEquals("com.m3.app.android.feature.common.view.web.WebActivity", web.component!!.className)
        // The web screen must receive exactly the URL the span carries.
        assertEquals(link.url, web.getParcelableExtra<android.net.Uri>("arg_url").toString())
    }

    /**
     * Polls the condition until it holds, or throws IllegalStateException after 30 s of wall time.
     * Between polls it advances the main looper in 25 ms steps until its clock has moved 50 ms,
     * sleeping 25 ms of real time per step so other threads can progress.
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
            // Each class gets its own temporary directory, so posted.jsonl only holds requests
            // made while this class runs.
            data = Files.createTempDirectory("standin").toFile()
            File("stubs/data/conference").copyRecursively(File(data, "conference"))
            File("stubs/data/comm").copyRecursively(File(data, "comm"))
            server = StandInServer(data, 0)
            // The server's base URL is published under m3.api.baseUrl before any test runs.
            // stopServer clears it, closes the server and deletes the directory after the last
            // test.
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
