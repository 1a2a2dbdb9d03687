/*
 * Opens PostReplyActivity through the Intent that ConferenceNavigator.showPostReply builds from a
 * topic and comment made in the test. The test types a reply and submits it, then checks that the
 * screen finishes and its progress dialog is dismissed. It also checks the request the
 * StandInServer logged to posted.jsonl. The conference store is obtained and its dispatcher
 * subscriptions awaited first. The server serves copies of stubs/data/conference and
 * stubs/data/comm for the whole class.
 */
package com.m3.app.android.feature.conference.postreply

import android.app.Activity
import android.app.ProgressDialog
import android.os.Looper
import android.os.SystemClock
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.R
import com.m3.app.android.domain.conference.model.ConferenceComment
import com.m3.app.android.domain.conference.model.ConferenceCommentId
import com.m3.app.android.domain.conference.model.ConferenceCommentPermission
import com.m3.app.android.domain.conference.model.ConferenceTopic
import com.m3.app.android.domain.conference.model.ConferenceTopicId
import com.m3.app.android.navigator.ConferenceNavigator
import java.io.File
import java.nio.file.Files
import java.time.Duration
import java.time.ZonedDateTime
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

/** Replying to a conference comment, opened the way the comment list opens it (ConferenceNavigator.showPostReply). */
@RunWith(RobolectricTestRunner::class)
class PostReplyActivityTest {

    @Test
    fun theReplyTheUserTypedIsPostedUnderTheTopicsNicknameAndTheScreenCloses() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val dispatcher = component.dispatcherProvider.get()
        val listeners = dispatcher.events.subscriptionCount.value
        component.conferenceStoreProvider.get()
        waitFor { dispatcher.events.subscriptionCount.value >= listeners + 2 }

        // The topic and comment are built here rather than loaded; the comment's number 2 is what
        // the screen must show as No.2.
        val topic = ConferenceTopic(ConferenceTopicId(701), null, "外来での降圧目標の決め方", 120, emptyList(), null)
        val comment = ConferenceComment(
            ConferenceCommentId(9102), 2, "Re: 外来での降圧目標の決め方", "家庭血圧を基準にしています。", "循環器医B",
            ZonedDateTime.parse("2026-12-10T09:30:00+09:00[Asia/Tokyo]"), emptyList(), emptyList(), 3,
            ConferenceCommentPermission(true, true, true, true, false),
        )
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ConferenceNavigator().showPostReply(host, topic, comment)
        val activity = Robolectric.buildActivity(PostReplyActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()

        // The comment replied to is shown above the form.
        waitFor { activity.findViewById<TextView>(R.id.comment_body)!!.text.toString() == "家庭血圧を基準にしています。" }
        assertEquals("No.2", activity.findViewById<TextView>(R.id.comment_number)!!.text.toString())
        // The nickname bound to the topic (stand-in conference nickname.json) is the one in use.
        waitFor { activity.viewModel.state.value.nicknameState != null }
        activity.findViewById<EditText>(R.id.message)!!.setText("私も家庭血圧を重視しています")
        // Waits for the button to enable after the text is set, rather than clicking at once.
        waitFor { activity.findViewById<Button>(R.id.submit_button)!!.isEnabled }
        activity.findViewById<Button>(R.id.submit_button)!!.performClick()

        waitFor { activity.isFinishing }
        // The 送信しています… dialog is dismissed once the post ends, not hidden (a leaked window).
        val progress = ShadowDialog.getShownDialogs().filterIsInstance<ProgressDialog>().single()
        waitFor { shadowOf(progress).hasBeenDismissed() }
        // Read raw, without decoding, since the checks below expect the reply text to appear
        // undecoded in the log.
        val posted = File(data, "posted.jsonl").readText()
        // The multipart body holds CR LF line ends, so the record is read as a whole, not by lines.
        assertTrue(posted, "/conference/v1/reply.json" in posted)
        // Everything after the first mention of the endpoint is searched, including any later
        // records.
        val line = posted.substringAfter("/conference/v1/reply.json")
        assertTrue(line, "私も家庭血圧を重視しています" in line)
        assertTrue(line, "9102" in line)
        // The nickname sent must come from the server's data; the test itself never supplies it.
        assertTrue(line, "内科勤務医" in line)
    }

    /**
     * Each round alternates 25 ms of looper idling with 25 ms of sleep until the uptime clock has
     * moved at least 50 ms; it fails with "timed out" after timeoutMs of wall time.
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
            // Copies the comm fixtures alongside the conference ones, so both are served from one
            // temp directory.
            data = Files.createTempDirectory("standin").toFile()
            File("stubs/data/conference").copyRecursively(File(data, "conference"))
            File("stubs/data/comm").copyRecursively(File(data, "comm"))
            server = StandInServer(data, 0)
            System.setProperty("m3.api.baseUrl", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            // The server is closed, the base URL is cleared and the files are removed.
            server.close()
            System.clearProperty("m3.api.baseUrl")
            data.deleteRecursively()
        }
    }
}
