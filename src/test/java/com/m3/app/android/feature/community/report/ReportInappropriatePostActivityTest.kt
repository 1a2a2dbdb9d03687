/*
 * Drives ReportInappropriatePostActivity for comment 50102 against a StandInServer over a temp
 * copy of stubs/data/comm. One test picks a reason and types an explanation, then saves and reads
 * back the request the server logged to posted.jsonl. The other loads topic 1203's detail and
 * comments through the action creator and waits for the store's detail updates before it checks
 * the title. Both obtain the community store and wait for its dispatcher subscriptions before they
 * build the activity.
 */
package com.m3.app.android.feature.community.report

import android.content.Intent
import android.os.Looper
import android.widget.Spinner
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.community.model.CommunityCommentId
import com.m3.app.android.domain.community.model.CommunityTopicId
import com.m3.app.android.domain.community.model.ComplaintReportReason
import java.io.File
import java.net.URLDecoder
import java.nio.file.Files
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** Reporting a comment, opened with the Intent CommunityNavigator.openReportInappropriatePost starts. */
@RunWith(RobolectricTestRunner::class)
class ReportInappropriatePostActivityTest {
    /**
     * Polls condition, idling 16 ms of looper time and sleeping 20 ms of real time per round, and
     * fails with "timed out" after 10 s of wall time.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(20)
        }
    }

    /**
     * Returns the whole log URL-decoded as UTF-8, so form fields such as body= match plain
     * Japanese text; while the file does not exist yet it returns an empty string, in which a
     * search finds nothing.
     */
    private fun posted() = File(data, "posted.jsonl").takeIf { it.isFile }?.readText()?.let { URLDecoder.decode(it, "UTF-8") } ?: ""

    @Test
    fun sendsTheReasonAndExplanationTheUserGave() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val dispatcher = component.dispatcherProvider.get()
        // Taken before the store is created; the wait then needs two subscribers more than this
        // count.
        val listeners = dispatcher.events.subscriptionCount.value
        component.communityStoreProvider.get()
        waitUntil { dispatcher.events.subscriptionCount.value >= listeners + 2 }

        val intent = Intent(app, ReportInappropriatePostActivity::class.java)
            .putExtra("arg_comment_id", CommunityCommentId(50102))
        val activity = Robolectric.buildActivity(ReportInappropriatePostActivity::class.java, intent).setup().get()
        // Runs the pending main-looper work, so the form is bound before its fields are set.
        shadowOf(Looper.getMainLooper()).idle()

        // The spinner position is PRIVACY's index in ComplaintReportReason.values(), which relies
        // on the spinner listing the reasons in the enum's declaration order.
        activity.requireViewById<Spinner>(com.m3.app.android.feature.community.R.id.type_spinner)
            .setSelection(ComplaintReportReason.values().indexOf(ComplaintReportReason.PRIVACY))
        activity.binding.detailEditText.setText("個人名が書かれています")
        // Lets the selection and text changes reach their listeners before save is clicked.
        shadowOf(Looper.getMainLooper()).idle()
        activity.binding.saveButton.performClick()

        // The screen finishing signals that the post has returned; only then is the log read.
        waitUntil { activity.isFinishing }
        // first throws NoSuchElementException when no logged line names the abuse endpoint, and
        // each assertion prints the line when it fails.
        val line = posted().lines().first { "/comm/v1/abuse.json" in it }
        assertTrue(line, "commentId=50102" in line)
        assertTrue(line, "reasonKey=2" in line)
        assertTrue(line, "body=個人名が書かれています" in line)
    }

    /** The title counts the reports the comment has had, as the comment list's menu shows them. */
    @Test
    fun theTitleCountsTheCommentsReports() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val dispatcher = component.dispatcherProvider.get()
        val listeners = dispatcher.events.subscriptionCount.value
        val store = component.communityStoreProvider.get()
        waitUntil { dispatcher.events.subscriptionCount.value >= listeners + 2 }
        // The topic's detail and comments are loaded into the store first, and the title is then
        // checked against them.
        val creator = component.createCommunityActionCreator()
        creator.loadTopicDetail(CommunityTopicId(1203))
        creator.loadCommentList(CommunityTopicId(1203))
        // Collects the first value of detailUpdates inside runBlocking, and the check repeats
        // until that value is non-empty.
        waitUntil { runBlocking { store.detailUpdates.first() }.isNotEmpty() }

        val intent = Intent(app, ReportInappropriatePostActivity::class.java)
            .putExtra("arg_comment_id", CommunityCommentId(50102))
        val activity = Robolectric.buildActivity(ReportInappropriatePostActivity::class.java, intent).setup().get()

        // The count 2 in the expected title comes from the fixture data for comment 50102.
        waitUntil { activity.title == "不適切な投稿の報告（2件）" }
    }

    companion object {
        private lateinit var data: File
        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Gives this class its own temp copy of the comm fixtures, served by its own server.
            data = Files.createTempDirectory("b06-report").toFile()
            File("stubs/data/comm").copyRecursively(File(data, "comm"))
            server = StandInServer(data, 0)
            System.setProperty("m3.api.baseUrl", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            // The server is closed, its files are removed and the base URL is cleared.
            server.close()
            data.deleteRecursively()
            System.clearProperty("m3.api.baseUrl")
        }
    }
}
