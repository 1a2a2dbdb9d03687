/*
 * Opens PostReplyActivity through its createIntent, with a comment and topic built in the test,
 * then types a reply and submits it. It then looks for the commentToComment.json record in
 * posted.jsonl. The store's subscriptions are awaited first, and the nickname button before
 * typing. The activity finishing marks the post as done. The server runs for the class over a
 * temporary copy of stubs/data/comm.
 */
package com.m3.app.android.feature.community.postreply

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.common.NicknameId
import com.m3.app.android.domain.community.model.CommunityComment
import com.m3.app.android.domain.community.model.CommunityCommentId
import com.m3.app.android.domain.community.model.CommunityCommentPermission
import com.m3.app.android.domain.community.model.CommunityCommentVote
import com.m3.app.android.domain.community.model.CommunityPostNumber
import com.m3.app.android.domain.community.model.CommunityTopic
import com.m3.app.android.domain.community.model.CommunityTopicId
import com.m3.app.android.feature.community.R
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

/** Replying to a comment, opened with the Intent CommunityNavigator.openReplyActivity starts. */
@RunWith(RobolectricTestRunner::class)
class PostReplyActivityTest {
    /**
     * Checks, then idles the main looper 16 ms and sleeps 20 ms of real time; it fails after 10
     * seconds of wall time.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(20)
        }
    }

    @Test
    fun postsTheReplyTheUserWroteUnderTheTopicsNickname() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val dispatcher = component.dispatcherProvider.get()
        val listeners = dispatcher.events.subscriptionCount.value
        component.communityStoreProvider.get()
        waitUntil { dispatcher.events.subscriptionCount.value >= listeners + 2 }

        // The arguments are positional and must follow CommunityComment's constructor order; of
        // them, only the id 50102 is looked for in the posted record.
        val comment = CommunityComment(
            CommunityCommentId(50102), CommunityPostNumber(2), "Re: 新しい抗凝固薬の使い分け", "用量を決めています。",
            NicknameId(302), "循環器の医師", null, emptyList(), false,
            CommunityCommentVote(3, 1, 0), CommunityCommentPermission(true, true, true, true, false, true), null,
        )
        val topic = CommunityTopic(CommunityTopicId(1203), 88, 3, "新しい抗凝固薬の使い分け")
        // createIntent builds the Intent, so its extras' keys and types follow the activity's own
        // code rather than a hand-written copy.
        val intent = PostReplyActivity.createIntent(app, topic, PostReplyViewModel.ReplyTarget.Comment(comment))
        val activity = Robolectric.buildActivity(PostReplyActivity::class.java, intent).setup().get()

        // The nickname bound to the topic (stand-in nickname.json) is the one posted under.
        waitUntil { activity.requireViewById<Button>(R.id.nickname_button).text.toString() == "内科勤務医" }
        activity.requireViewById<EditText>(R.id.body_edit_text).setText("腎機能で用量を変えています")
        // Runs the work the text change posted before the click, so submit sees the typed body.
        shadowOf(Looper.getMainLooper()).idle()
        activity.requireViewById<Button>(R.id.submit_button).performClick()

        // The log is read only after the activity finishes, which the test takes as the post being
        // done.
        waitUntil { activity.isFinishing }
        val posted = File(data, "posted.jsonl").readText()
        // The multipart body holds CR LF line ends, so the record is read as a whole, not by lines.
        assertTrue(posted, "/comm/v3/commentToComment.json" in posted)
        // Everything after the first occurrence of the endpoint path, up to the end of the log.
        val line = posted.substringAfter("/comm/v3/commentToComment.json")
        assertTrue(line, "腎機能で用量を変えています" in line)
        // The id of the comment being replied to.
        assertTrue(line, "50102" in line)
        assertTrue(line, "内科勤務医" in line)
    }

    companion object {
        private lateinit var data: File
        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            data = Files.createTempDirectory("b06-postreply").toFile()
            // Unchanged copy, so nickname.json binds a nickname to the topic, unlike in
            // PostReplyNicknameDialogTest.
            File("stubs/data/comm").copyRecursively(File(data, "comm"))
            server = StandInServer(data, 0)
            System.setProperty("m3.api.baseUrl", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.close()
            data.deleteRecursively()
            System.clearProperty("m3.api.baseUrl")
        }
    }
}
