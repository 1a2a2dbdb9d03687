/*
 * Opens CommentListActivity for conference topic 3101 through the Intent that
 * ConferenceNavigator.openCommentList starts from a bare host activity. A StandInServer serves
 * copies of stubs/data/conference and stubs/data/campaign, with comment 9102 rewritten to carry
 * two images. The tests check the listed text and the up arrow's exit animation, the image viewer
 * dialog, the banner that a pull-to-refresh brings in and its link, and that a comment's button
 * row fits a 360dp-wide screen. waitFor advances at least 50 ms of looper time per round.
 */
package com.m3.app.android.feature.conference.commentlist

import android.net.Uri
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.listitem.InHouseBannerItem
import android.view.ViewGroup
import android.widget.ImageButton
import com.m3.app.android.feature.common.view.HorizontalImagesView
import org.robolectric.shadows.ShadowDialog
import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.launch.ScreenDump
import com.m3.app.android.navigator.ConferenceNavigator
import java.io.File
import java.nio.file.Files
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer

/** A topic's comments, opened the way the conference tab opens them (ConferenceNavigator.openCommentList). */
@RunWith(RobolectricTestRunner::class)
class CommentListActivityTest {

    private var opened: Activity? = null

    /**
     * Finishes the recorded activity and idles the looper, so its teardown runs before the next
     * test.
     */
    @After
    fun closeTheActivity() {
        opened?.finish()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theTopicsCommentsAreListed() {
        val activity = openTopicsComments()

        // Waits on one comment's body, then reads the screen once for the rest.
        waitFor { ScreenDump.texts(activity).contains("家庭血圧を基準に、ふらつきがないかを見ながら下げています。") }
        val texts = ScreenDump.texts(activity)
        assertTrue(texts.contains("高齢の患者さんで降圧目標をどう決めていますか。"))
        assertTrue(texts.contains("循環器医B"))
        assertTrue(texts.contains("参考になった 3"))

        // The toolbar's up arrow closes the list with its exit animation.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home))
        assertTrue(activity.isFinishing)
        // Only the exit animation is checked.
        assertEquals(com.m3.app.android.R.anim.close_exit, shadowOf(activity).pendingTransitionExitAnimationResourceId)
    }

    @Test
    fun aCommentsImageOpensInTheFullScreenViewer() {
        val activity = openTopicsComments()

        // The second comment carries two images; the tap is on its first.
        var images: HorizontalImagesView? = null
        // findImages is rerun each round until a shown HorizontalImagesView with image children
        // exists; images is a var, so the lambda can hand the result out.
        waitFor {
            images = findImages(activity.window.decorView)
            images != null
        }
        // Taps the first image, and any dialog showing afterwards is taken as the viewer.
        images!!.imageContainer.getChildAt(0).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
    }

    @Test
    fun pullToRefreshBringsTheInHouseBannerInAsTheSecondRowAndItsTapOpensItsPage() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val dispatcher = component.dispatcherProvider.get()
        // Counted before the stores are created; even with three stores created, the wait needs
        // only two more subscribers.
        val listeners = dispatcher.events.subscriptionCount.value
        component.conferenceStoreProvider.get()
        component.customizeAreaStoreProvider.get()
        component.deepLinkStoreProvider.get()
        waitFor { dispatcher.events.subscriptionCount.value >= listeners + 2 }
        // The banner and deep-link stores start listening alongside; they are given a moment.
        val settled = SystemClock.uptimeMillis() + 500
        // uptimeMillis is Robolectric's clock, which waitFor advances by at least 50 ms per round,
        // so this takes about 10 rounds.
        waitFor { SystemClock.uptimeMillis() >= settled }

        // A bare Activity calls startActivity on the navigator's behalf; nextStartedActivity then
        // yields the Intent it built.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ConferenceNavigator().openCommentList(host, 3101, null, LauncherId.NONE)
        val activity = Robolectric.buildActivity(CommentListActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor { activity.adapter.itemCount >= 2 }
        // Before the refresh, the second row is a comment.
        assertTrue(activity.adapter.getItem(1) is ConferenceCommentItem)

        // The pull the user makes: the refresh layout's listener.
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (pull.get(activity.binding.swipeRefreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor { activity.adapter.itemCount >= 2 && activity.adapter.getItem(1) is InHouseBannerItem }
        // After the refresh, the banner takes index 1 and a comment stays at index 0.
        assertTrue(activity.adapter.getItem(0) is ConferenceCommentItem)

        // A holder exists only once the RecyclerView has laid out position 1.
        waitFor { activity.binding.recyclerView.findViewHolderForAdapterPosition(1) != null }
        activity.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // This local opened shadows the class field of the same name.
        var opened: android.content.Intent? = null
        waitFor {
            opened = shadowOf(activity).nextStartedActivity
            opened != null
        }
        // The link arrives as a Uri under arg_url, and only its prefix is matched.
        val url = opened!!.getParcelableExtra<Uri>("arg_url").toString()
        assertTrue(url, url.startsWith("https://example.com/banner/82"))
        assertEquals("com.m3.app.android.feature.common.view.web.WebActivity", opened!!.component?.className)
    }

    /** On the launcher's phone screen the row of buttons under a comment fits: the last, 返信, included. */
    @Test
    @Config(qualifiers = "ja-rJP-w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun everyButtonUnderACommentShowsInFull() {
        // The qualifiers give a Japanese locale and a 360x640dp xhdpi screen, and NATIVE graphics
        // makes views measure and lay out with real sizes.
        val activity = openTopicsComments()

        waitFor { activity.findViewById<ImageButton>(com.m3.app.android.R.id.reply_button)?.isShown == true }
        val reply = activity.findViewById<ImageButton>(com.m3.app.android.R.id.reply_button)!!
        val row = reply.parent as ViewGroup
        // Every shown sibling of the reply button must lie within 0..row.width; in a 700 px row, a
        // button spanning 650..710 fails.
        for (button in (0 until row.childCount).map(row::getChildAt).filter { it.isShown }) {
            assertTrue("${button.left}..${button.right} in ${row.width}", button.left >= 0 && button.right <= row.width)
        }
        // The reply button is as wide as its whole icon and its padding.
        assertTrue("${reply.width}", reply.width >= reply.paddingLeft + reply.drawable.intrinsicWidth + reply.paddingRight)
    }

    /** Topic 3101's comments, opened once the conference store listens, as the conference tab opens them. */
    private fun openTopicsComments(): CommentListActivity {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val dispatcher = component.dispatcherProvider.get()
        // Taken before the conference store is created; the wait needs two subscribers more than
        // this.
        val listeners = dispatcher.events.subscriptionCount.value
        component.conferenceStoreProvider.get()
        waitFor { dispatcher.events.subscriptionCount.value >= listeners + 2 }

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ConferenceNavigator().openCommentList(host, 3101, null, LauncherId.NONE)
        // The activity is also recorded in opened for the @After finish.
        return Robolectric.buildActivity(CommentListActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            .also { opened = it }
    }

    /**
     * Searches depth first and returns the first shown HorizontalImagesView that holds image
     * children, passing over image views with none.
     */
    private fun findImages(view: View): HorizontalImagesView? = when {
        view is HorizontalImagesView && view.isShown && view.imageContainer.childCount > 0 -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findImages(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Each round alternates 25 ms of looper idling with 25 ms of sleep until Robolectric's uptime
     * has moved at least 50 ms, so posts due that soon run between checks; it fails with "timed
     * out" after timeoutMs of wall time, 30 s by default.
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
            // Both fixture trees sit under one temp directory and are served by one server.
            File("stubs/data/conference").copyRecursively(File(data, "conference"))
            File("stubs/data/campaign").copyRecursively(File(data, "campaign"))
            // The second comment with two images.
            val comments = File(data, "conference/v1/comments.json")
            // Rewrites the file line by line, and only a line containing "id": 9102 has its empty
            // images array replaced. This relies on that id and its images key sharing one line in
            // the fixture.
            comments.writeText(
                comments.readLines().joinToString("\n") { line ->
                    if ("\"id\": 9102" in line) line.replace("\"images\": []", "\"images\": [{\"id\": 501, \"title\": \"家庭血圧の記録\"}, {\"id\": 502, \"title\": \"服薬表\"}]") else line
                },
            )
            server = StandInServer(data, 0)
            System.setProperty("m3.api.baseUrl", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.close()
            // The base URL is cleared before the served files are removed.
            System.clearProperty("m3.api.baseUrl")
            data.deleteRecursively()
        }
    }
}
