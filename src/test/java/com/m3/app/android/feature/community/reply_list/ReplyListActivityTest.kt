/*
 * Drives ReplyListActivity under Robolectric against a StandInServer that serves a temp copy of
 * stubs/data/comm, and checks which comments the thread holds, where the main comment sits, and
 * what the reply form shows and opens. Each test goes through open. open first obtains the
 * community store and waits for its dispatcher subscriptions, then builds the activity. The tests
 * then poll with waitUntil, because the data arrives over HTTP off the main thread. The server and
 * the m3.api.baseUrl property are shared by the whole class: startServer sets them before any test
 * and stopServer removes them after all.
 */
package com.m3.app.android.feature.community.reply_list

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.community.model.CommunityCommentId
import com.m3.app.android.domain.community.model.CommunityTopicId
import com.m3.app.android.feature.community.commentlist.CommentListViewModel
import com.m3.app.android.feature.community.postreply.PostReplyActivity
import com.m3.app.android.feature.community.postreply.PostReplyViewModel
import java.io.File
import java.nio.file.Files
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** A comment's reply thread over the comment list's view model and the stand-in's comments of topic 1203 (1 <- 2 <- 3). */
@RunWith(RobolectricTestRunner::class)
class ReplyListActivityTest {
    /**
     * Polls condition until it holds. Between checks it runs the main-looper tasks due within the
     * next 16 ms of Robolectric's clock and sleeps 20 ms of real time, so network threads can
     * deliver. It fails with "timed out" after 30 s of wall time, and returns at once, without
     * idling, if the condition already holds.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(20)
        }
    }

    /**
     * Flattens the view tree depth first, each parent before its children, so the whole decor view
     * can be searched.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Only shown TextViews count, so text in a hidden view, or under a hidden parent, is never
     * matched.
     */
    private fun texts(activity: Activity) =
        views(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    /**
     * Builds the activity for topic 1203, with mainCommentId as the main comment, or with no
     * main-comment extra when it is null; setup() takes the activity through create, start and
     * resume and makes it visible.
     */
    private fun open(mainCommentId: Int?): ReplyListActivity {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        // The store hears the dispatcher from GlobalScope; it is made and listening before the
        // screen's load, as it is once the app has been running.
        val dispatcher = component.dispatcherProvider.get()
        // Counted before the store is obtained, so the wait measures only the subscriptions the
        // store adds: with 1 listener before, it waits for 3.
        val listeners = dispatcher.events.subscriptionCount.value
        component.communityStoreProvider.get()
        waitUntil { dispatcher.events.subscriptionCount.value >= listeners + 2 }

        val intent = Intent().setClassName(app, "com.m3.app.android.feature.community.reply_list.ReplyListActivity")
            .putExtra("arg_topic_id", CommunityTopicId(1203))
        if (mainCommentId != null) intent.putExtra("arg_main_comment_id", CommunityCommentId(mainCommentId))
        return Robolectric.buildActivity(ReplyListActivity::class.java, intent).setup().get()
    }

    @Test
    fun showsTheThreadOfTheCommentAndRepliesToIt() {
        // Comment 50102 sits mid-thread, with one parent above it and one reply below, so three
        // rows are expected.
        val activity = open(50102)
        waitUntil { activity.adapter.itemCount == 3 }
        // The comment it replies to, the comment, then the reply to it, as rows of the comments.
        val rows = (0 until activity.adapter.itemCount).map { activity.adapter.getItem(it) }
        assertEquals(
            listOf(50101, 50102, 50103),
            activity.viewModel.stateFlow.value.replyListItems.map { (it as CommentListViewModel.State.ListItem.Comment).comment.id.value },
        )
        assertEquals(3, rows.size)
        // Index 1 is the position of 50102 in the id list asserted above.
        assertEquals(1, activity.viewModel.stateFlow.value.mainCommentIndex)
        // The body text reaches a shown row later than the view model's state, so it is waited for
        // rather than read at once.
        waitUntil { "クレアチニンクリアランスを計算してから用量を決めています。" in texts(activity) }
        assertEquals("新しい抗凝固薬の使い分け", activity.binding.titleView.text.toString())
        // The reply form's bar shows while the comment may be replied to.
        assertTrue(activity.binding.replyFormArea.isShown)
        assertEquals("新しい抗凝固薬の使い分けへの返信", activity.binding.replyFormArea.text.toString())
    }

    @Test
    fun theThreadOfTheFirstCommentShowsItOnce() {
        val activity = open(50101)
        waitUntil { activity.viewModel.stateFlow.value.replyListItems.isNotEmpty() }
        // The topic has no article: the first comment is the main comment, followed by its reply.
        assertEquals(
            listOf(50101, 50102),
            activity.viewModel.stateFlow.value.replyListItems.map { (it as CommentListViewModel.State.ListItem.Comment).comment.id.value },
        )
        // 50101 has no parent, so it heads the thread at index 0.
        assertEquals(0, activity.viewModel.stateFlow.value.mainCommentIndex)
    }

    @Test
    fun theReplyFormOpensTheReplyScreenForTheComment() {
        val activity = open(50103)
        // The bar is tapped only once it is shown, as a user could only tap it then.
        waitUntil { activity.binding.replyFormArea.isShown }
        activity.binding.replyFormArea.performClick()

        // peek leaves the Intent queued, so nextStartedActivity can take it on the next line.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PostReplyActivity::class.java.name, started.component?.className)
        // The target is read back as a Serializable extra and cast; any other target type fails
        // here with ClassCastException.
        val target = started.getSerializableExtra("reply_target") as PostReplyViewModel.ReplyTarget.Comment
        assertEquals(50103, target.comment.id.value)
    }

    @Test
    fun withoutAMainCommentNoThreadIsShown() {
        val activity = open(null)
        // The comment list's own rows are loaded, and none of them is a thread.
        waitUntil { activity.viewModel.stateFlow.value.listItems.isNotEmpty() }
        // A further 100 ms of looper time lets any late adapter update land, so the zero row count
        // is not read too early.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(0, activity.adapter.itemCount)
        assertTrue(!activity.binding.replyFormArea.isShown)
    }

    companion object {
        private lateinit var data: File
        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // The comm fixtures are copied into a fresh temp directory, so the tests run on a
            // throwaway copy; the URL the server reports is then published through m3.api.baseUrl
            // for the app to use.
            data = Files.createTempDirectory("b06-replylist").toFile()
            File("stubs/data/comm").copyRecursively(File(data, "comm"))
            server = StandInServer(data, 0)
            System.setProperty("m3.api.baseUrl", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            // The server is closed before its directory is deleted, and the property is cleared so
            // later classes don't reach a closed server.
            server.close()
            data.deleteRecursively()
            System.clearProperty("m3.api.baseUrl")
        }
    }
}
