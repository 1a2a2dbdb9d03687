package com.m3.app.android.feature.community.commentlist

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
import com.m3.app.android.domain.eop.LauncherId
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

/** A topic's comment list, opened with the Intent CommunityNavigator.openCommentList starts, over the stand-in's comments. */
@RunWith(RobolectricTestRunner::class)
class CommentListActivityTest {
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(20)
        }
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun texts(activity: Activity) =
        views(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    @Test
    fun showsTheTopicsCommentsAndHighlightTopics() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        // The store hears the dispatcher from GlobalScope; it is made and listening before the
        // screen's load, as it is once the app has been running.
        val dispatcher = component.dispatcherProvider.get()
        val listeners = dispatcher.events.subscriptionCount.value
        component.communityStoreProvider.get()
        waitUntil { dispatcher.events.subscriptionCount.value >= listeners + 2 }

        val intent = Intent().setClassName(app, "com.m3.app.android.feature.community.commentlist.CommentListActivity")
            .putExtra("arg_topic_id", CommunityTopicId(1203))
            .putExtra("arg_launcher_id", LauncherId.CommunityTop)
        val activity = Robolectric.buildActivity(CommentListActivity::class.java, intent).setup().get()

        // The rows the screen has room for: the highlight topic and the first two comments.
        waitUntil { "クレアチニンクリアランスを計算してから用量を決めています。" in texts(activity) }
        val texts = texts(activity)
        assertTrue("腎機能が低下した患者さんで、皆さんはどの薬を選んでいますか。" in texts)
        assertTrue("循環器の医師" in texts)
        assertTrue("病棟での感染対策の工夫" in texts)
        assertTrue(activity.title == "新しい抗凝固薬の使い分け")
    }

    @Test
    fun openedWithACommentIdScrollsToThatComment() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val dispatcher = component.dispatcherProvider.get()
        val listeners = dispatcher.events.subscriptionCount.value
        component.communityStoreProvider.get()
        waitUntil { dispatcher.events.subscriptionCount.value >= listeners + 2 }

        // The Intent a deep link or search result makes: the third comment is below the rows the
        // screen has room for until the list scrolls to it.
        val intent = Intent().setClassName(app, "com.m3.app.android.feature.community.commentlist.CommentListActivity")
            .putExtra("arg_topic_id", CommunityTopicId(1203))
            .putExtra("arg_comment_id_to_scroll_to", CommunityCommentId(50103))
            .putExtra("arg_launcher_id", LauncherId.DEFAULT)
        val activity = Robolectric.buildActivity(CommentListActivity::class.java, intent).setup().get()

        waitUntil { "薬剤部では相互作用の確認表を配っています。" in texts(activity) }
        assertTrue("腎機能が低下した患者さんで、皆さんはどの薬を選んでいますか。" !in texts(activity))
    }

    companion object {
        private lateinit var data: File
        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            data = Files.createTempDirectory("b06-commentlist").toFile()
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
