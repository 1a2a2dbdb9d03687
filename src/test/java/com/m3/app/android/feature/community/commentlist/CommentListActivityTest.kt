/*
 * Drives CommentListActivity under Robolectric against a StandInServer built on a temporary copy
 * of stubs/data/comm. The tests check what the list shows, where it scrolls, what a link or menu
 * tap starts, and which endpoints appear in posted.jsonl. Each test first gets the dispatcher,
 * creates the community store and waits for two more subscribers on the dispatcher's events. Only
 * then does it build the activity from an explicit Intent carrying the topic and launcher ids.
 * waitUntil advances the paused main looper in small steps while real time passes, so work on
 * other threads and the main-thread updates it posts can both run. The server, its directory and
 * the base URL property are set up once for the class and shared by every test in it.
 */
package com.m3.app.android.feature.community.commentlist

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.text.Spannable
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.feature.community.R
import com.m3.app.android.domain.community.model.CommunityCommentId
import com.m3.app.android.domain.community.model.CommunityTopicId
import com.m3.app.android.domain.eop.LauncherId
import app.view.images.ImageItemView
import com.m3.app.android.feature.common.view.web.WebActivity
import com.m3.app.android.feature.community.common.HorizontalImagesView
import java.io.File
import java.net.URLDecoder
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
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

/** A topic's comment list, opened with the Intent CommunityNavigator.openCommentList starts, over the stand-in's comments. */
@RunWith(RobolectricTestRunner::class)
class CommentListActivityTest {
    /**
     * Polls the condition, checking it before any idling so one already true returns at once.
     * Between checks it advances the main looper's clock by 16 ms and sleeps 20 ms of real time.
     * It fails with "timed out" once 30 seconds of wall time have passed.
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
     * Depth-first list of a view and every descendant, each parent before its children; a group
     * holding two leaf views yields three entries.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Text of each TextView in the window that isShown, which needs the view and all its ancestors
     * to be visible. Rows a RecyclerView has recycled are no longer its children, so only rows on
     * screen count.
     */
    private fun texts(activity: Activity) =
        views(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    @Test
    fun showsTheTopicsCommentsAndHighlightTopics() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        // The store hears the dispatcher from GlobalScope; it is made and listening before the
        // screen's load, as it is once the app has been running.
        val dispatcher = component.dispatcherProvider.get()
        // Counted before the store is created, so the wait below measures the store's own
        // subscriptions and not ones left by earlier tests.
        val listeners = dispatcher.events.subscriptionCount.value
        component.communityStoreProvider.get()
        // Starting the screen before both new subscribers are collecting could emit its events
        // before the store listens.
        waitUntil { dispatcher.events.subscriptionCount.value >= listeners + 2 }

        // Extras under arg_topic_id and arg_launcher_id; topic 1203 is the topic every test in
        // this class opens.
        val intent = Intent().setClassName(app, "com.m3.app.android.feature.community.commentlist.CommentListActivity")
            .putExtra("arg_topic_id", CommunityTopicId(1203))
            .putExtra("arg_launcher_id", LauncherId.CommunityTop)
        // setup() runs create, start, postCreate and resume, then makes the activity visible, so
        // the list is laid out and its rows can be isShown.
        val activity = Robolectric.buildActivity(CommentListActivity::class.java, intent).setup().get()

        // The rows the screen has room for: the highlight topic and the first two comments.
        waitUntil { "クレアチニンクリアランスを計算してから用量を決めています。" in texts(activity) }
        // Read once after the wait, so every assertion below sees the same snapshot.
        val texts = texts(activity)
        assertTrue("腎機能が低下した患者さんで、皆さんはどの薬を選んでいますか。" in texts)
        assertTrue("循環器の医師" in texts)
        assertTrue("病棟での感染対策の工夫" in texts)
        // The Intent carries only ids, so the title here has come from the loaded topic.
        assertTrue(activity.title == "新しい抗凝固薬の使い分け")
    }

    @Test
    fun aCommentsImagesShowAndATapOpensTheFullScreenViewer() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val dispatcher = component.dispatcherProvider.get()
        val listeners = dispatcher.events.subscriptionCount.value
        component.communityStoreProvider.get()
        waitUntil { dispatcher.events.subscriptionCount.value >= listeners + 2 }

        val intent = Intent().setClassName(app, "com.m3.app.android.feature.community.commentlist.CommentListActivity")
            .putExtra("arg_topic_id", CommunityTopicId(1203))
            .putExtra("arg_launcher_id", LauncherId.CommunityTop)
        val activity = Robolectric.buildActivity(CommentListActivity::class.java, intent).setup().get()

        // The second comment carries two images; the first has none, so its strip stays hidden.
        fun shownImages() = views(activity.window.decorView).filterIsInstance<HorizontalImagesView>()
            .filter { it.isShown }
            .map { strip -> views(strip).filterIsInstance<ImageItemView>() }
        // singleOrNull keeps the wait going while no strip, or more than one, is shown; it ends on
        // exactly one strip holding two image items.
        waitUntil { shownImages().singleOrNull()?.size == 2 }

        // The first image item must hold exactly one ImageView, and that view's click opens the
        // viewer.
        views(shownImages().single()[0]).filterIsInstance<ImageView>().single().performClick()
        // The viewer is checked only as the latest dialog, through Robolectric's dialog shadow,
        // being shown.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
    }

    /**
     * Shared setup for the two deep-link tests: the same store wait, then the DEFAULT launcher and
     * comment 50103 to scroll to. It returns once the third comment's text is on screen.
     */
    private fun openScrolledToTheThirdComment(): CommentListActivity {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val dispatcher = component.dispatcherProvider.get()
        val listeners = dispatcher.events.subscriptionCount.value
        component.communityStoreProvider.get()
        waitUntil { dispatcher.events.subscriptionCount.value >= listeners + 2 }

        // The Intent a deep link makes: the third comment is below the rows the screen has room
        // for until the list scrolls to it.
        val intent = Intent().setClassName(app, "com.m3.app.android.feature.community.commentlist.CommentListActivity")
            .putExtra("arg_topic_id", CommunityTopicId(1203))
            .putExtra("arg_comment_id_to_scroll_to", CommunityCommentId(50103))
            .putExtra("arg_launcher_id", LauncherId.DEFAULT)
        val activity = Robolectric.buildActivity(CommentListActivity::class.java, intent).setup().get()
        // Matched by prefix because the message goes on past this text; the link test taps a link
        // further inside it.
        waitUntil { texts(activity).any { it.startsWith("薬剤部では相互作用の確認表を配っています。") } }
        return activity
    }

    @Test
    fun openedWithACommentIdScrollsToThatComment() {
        val activity = openScrolledToTheThirdComment()
        // After the scroll, the highlight topic's question, shown at the top in the first test, is
        // no longer a shown view.
        assertTrue("腎機能が低下した患者さんで、皆さんはどの薬を選んでいますか。" !in texts(activity))
    }

    @Test
    fun aLinkInACommentOpensTheWebPage() {
        val activity = openScrolledToTheThirdComment()
        val message = views(activity.window.decorView).filterIsInstance<TextView>()
            .first { it.isShown && it.text.startsWith("薬剤部では") }
        // The cast needs the message's text to be a Spannable, and single() needs exactly one
        // URLSpan in it.
        val text = message.text as Spannable
        val link = text.getSpans(0, text.length, URLSpan::class.java).single()
        // A tap on the link's first character, through the message's movement method.
        val offset = text.getSpanStart(link)
        val layout = message.layout
        val line = layout.getLineForOffset(offset)
        // The layout gives positions relative to the text, so the view's total padding is added.
        // The extra pixel puts x just inside the link's first glyph rather than on its edge, and y
        // is the middle of that line.
        val x = layout.getPrimaryHorizontal(offset) + message.totalPaddingLeft + 1
        val y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + message.totalPaddingTop
        // Only an up event is sent; the test relies on the movement method acting on ACTION_UP
        // alone.
        val up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0)
        message.movementMethod.onTouchEvent(message, text, up)
        // The event goes back to the pool and must not be used afterwards.
        up.recycle()

        // peekNextStartedActivity leaves the Intent queued; nextStartedActivity then takes it off
        // the shadow's queue.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, started.component?.className)
        // The link's URL must reach WebActivity unchanged, as a Uri under arg_url.
        assertEquals(Uri.parse("https://example.com/interactions"), started.getParcelableExtra<Uri>("arg_url"))
    }

    @Test
    fun theArrowMenuMovesToTheLastRowAndBackToTheTop() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val dispatcher = component.dispatcherProvider.get()
        val listeners = dispatcher.events.subscriptionCount.value
        component.communityStoreProvider.get()
        waitUntil { dispatcher.events.subscriptionCount.value >= listeners + 2 }

        val intent = Intent().setClassName(app, "com.m3.app.android.feature.community.commentlist.CommentListActivity")
            .putExtra("arg_topic_id", CommunityTopicId(1203))
            .putExtra("arg_launcher_id", LauncherId.CommunityTop)
        val activity = Robolectric.buildActivity(CommentListActivity::class.java, intent).setup().get()
        waitUntil { "クレアチニンクリアランスを計算してから用量を決めています。" in texts(activity) }
        val list = activity.binding.recyclerView
        val layoutManager = list.layoutManager as LinearLayoutManager
        // Taken once loading has shown text; the arrow-down wait below targets the last index of
        // this count.
        val rows = list.adapter!!.itemCount
        // Starting at row 0 means the later return to 0 shows the up arrow really moved the list.
        assertEquals(0, layoutManager.findFirstVisibleItemPosition())

        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.arrow_down))
        waitUntil { layoutManager.findLastVisibleItemPosition() == rows - 1 }
        // With the last row visible, the topic question has left the screen, so the list holds
        // more rows than fit.
        assertTrue("腎機能が低下した患者さんで、皆さんはどの薬を選んでいますか。" !in texts(activity))

        assertTrue(shadowOf(activity).clickMenuItem(R.id.arrow_up))
        waitUntil { layoutManager.findFirstVisibleItemPosition() == 0 }
        assertTrue("腎機能が低下した患者さんで、皆さんはどの薬を選んでいますか。" in texts(activity))
    }

    @Test
    fun leavingTheScreenSendsTheViewLogOfTheCommentsShown() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val dispatcher = component.dispatcherProvider.get()
        val listeners = dispatcher.events.subscriptionCount.value
        component.communityStoreProvider.get()
        waitUntil { dispatcher.events.subscriptionCount.value >= listeners + 2 }

        val intent = Intent().setClassName(app, "com.m3.app.android.feature.community.commentlist.CommentListActivity")
            .putExtra("arg_topic_id", CommunityTopicId(1203))
            .putExtra("arg_launcher_id", LauncherId.CommunityTop)
        // The controller is kept, not just the activity, so the lifecycle can be driven to pause.
        val controller = Robolectric.buildActivity(CommentListActivity::class.java, intent).setup()
        waitUntil { "クレアチニンクリアランスを計算してから用量を決めています。" in texts(controller.get()) }

        // Pausing alone is what this test expects to send commentViewRecord.json; nothing is
        // clicked and the activity is not finished.
        controller.pause()
        waitUntil { "/comm/v1/commentViewRecord.json" in posted() }
        // All tests share one data directory, so posted.jsonl can hold records from earlier tests.
        // Taking the last matching line keeps those from passing the check, and it must name both
        // comments on screen, 50101 and 50102.
        val line = posted().lines().last { "/comm/v1/commentViewRecord.json" in it }
        assertTrue(line, "50101" in line)
        assertTrue(line, "50102" in line)
    }

    @Test
    fun aCommentsAgreeAndDisagreeButtonsSendTheirVotes() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val dispatcher = component.dispatcherProvider.get()
        val listeners = dispatcher.events.subscriptionCount.value
        component.communityStoreProvider.get()
        waitUntil { dispatcher.events.subscriptionCount.value >= listeners + 2 }

        val intent = Intent().setClassName(app, "com.m3.app.android.feature.community.commentlist.CommentListActivity")
            .putExtra("arg_topic_id", CommunityTopicId(1203))
            .putExtra("arg_launcher_id", LauncherId.CommunityTop)
        val activity = Robolectric.buildActivity(CommentListActivity::class.java, intent).setup().get()
        waitUntil { "クレアチニンクリアランスを計算してから用量を決めています。" in texts(activity) }

        // The second comment's row (50102): its buttons click through CommentActionClickListener
        // and CommentSecondaryClickListener (kind 0 each).
        val list = activity.binding.recyclerView
        // Looked up again before each click, since a vote may make the RecyclerView rebind or
        // replace the row.
        fun row() = (0 until list.childCount).mapNotNull { list.getChildAt(it) }
            .first { row -> views(row).filterIsInstance<TextView>().any { it.text.startsWith("クレアチニンクリアランス") } }
        // The !! fails here if the row no longer has this button.
        row().findViewById<View>(R.id.primary_button)!!.performClick()
        waitUntil { "/comm/v1/recommend.json" in posted() }
        row().findViewById<View>(R.id.secondary_button)!!.performClick()
        waitUntil { "/comm/v1/oppose.json" in posted() }
        // The last record of each endpoint is taken, again so earlier tests' records cannot match,
        // and both votes must name comment 50102.
        assertTrue(posted().lines().last { "/comm/v1/recommend.json" in it }.contains("50102"))
        assertTrue(posted().lines().last { "/comm/v1/oppose.json" in it }.contains("50102"))
    }

    /**
     * Whole log as one URL-decoded string, or "" while posted.jsonl does not exist yet. Decoding
     * turns percent escapes back into characters so plain contains checks can match. URLDecoder
     * also turns every '+' into a space.
     */
    private fun posted() = File(data, "posted.jsonl").takeIf { it.isFile }?.readText()?.let { URLDecoder.decode(it, "UTF-8") } ?: ""

    companion object {
        /**
         * Set in startServer before any test runs and shared by all of them.
         */
        private lateinit var data: File
        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // A fresh temporary directory for the class, filled from stubs/data/comm relative to
            // the working directory, so anything written lands in the copy.
            data = Files.createTempDirectory("b06-commentlist").toFile()
            File("stubs/data/comm").copyRecursively(File(data, "comm"))
            server = StandInServer(data, 0)
            // Set before any test builds an activity; the tests rely on m3.api.baseUrl pointing
            // the app's requests at this server.
            System.setProperty("m3.api.baseUrl", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            // Stops the server before deleting the directory it serves, then clears the property
            // so later classes do not inherit this address.
            server.close()
            data.deleteRecursively()
            System.clearProperty("m3.api.baseUrl")
        }
    }
}
