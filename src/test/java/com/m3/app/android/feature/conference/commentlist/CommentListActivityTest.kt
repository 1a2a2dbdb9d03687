package com.m3.app.android.feature.conference.commentlist

import android.view.View
import android.view.ViewGroup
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
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** A topic's comments, opened the way the conference tab opens them (ConferenceNavigator.openCommentList). */
@RunWith(RobolectricTestRunner::class)
class CommentListActivityTest {

    @Test
    fun theTopicsCommentsAreListed() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val dispatcher = component.dispatcherProvider.get()
        val listeners = dispatcher.events.subscriptionCount.value
        component.conferenceStoreProvider.get()
        waitFor { dispatcher.events.subscriptionCount.value >= listeners + 2 }

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ConferenceNavigator().openCommentList(host, 3101, null, LauncherId.NONE)
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(CommentListActivity::class.java, intent).setup().get()

        waitFor { ScreenDump.texts(activity).contains("家庭血圧を基準に、ふらつきがないかを見ながら下げています。") }
        val texts = ScreenDump.texts(activity)
        assertTrue(texts.contains("高齢の患者さんで降圧目標をどう決めていますか。"))
        assertTrue(texts.contains("循環器医B"))
        assertTrue(texts.contains("参考になった 3"))
    }

    @Test
    fun aCommentsImageOpensInTheFullScreenViewer() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val dispatcher = component.dispatcherProvider.get()
        val listeners = dispatcher.events.subscriptionCount.value
        component.conferenceStoreProvider.get()
        waitFor { dispatcher.events.subscriptionCount.value >= listeners + 2 }

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ConferenceNavigator().openCommentList(host, 3101, null, LauncherId.NONE)
        val activity = Robolectric.buildActivity(CommentListActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        // The second comment carries two images; the tap is on its first.
        var images: HorizontalImagesView? = null
        waitFor {
            images = findImages(activity.window.decorView)
            images != null
        }
        images!!.imageContainer.getChildAt(0).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
    }

    private fun findImages(view: View): HorizontalImagesView? = when {
        view is HorizontalImagesView && view.isShown && view.imageContainer.childCount > 0 -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findImages(view.getChildAt(it)) }
        else -> null
    }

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
            // The second comment with two images.
            val comments = File(data, "conference/v1/comments.json")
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
            System.clearProperty("m3.api.baseUrl")
            data.deleteRecursively()
        }
    }
}
