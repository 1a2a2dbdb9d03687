/*
 * Exercises the conference search screen launched by ConferenceNavigator.openSearch, against a
 * StandInServer over the conference stub data. One test types a query into the toolbar's
 * SearchView, waits for the hits and the result-count line, and taps a hit. The other emits a
 * deep-link action on the deep-link store while the screen is stopped, and checks that the comment
 * list opens once the screen resumes. views walks the window's view tree to find the SearchView,
 * and waitFor pumps the main looper between real sleeps.
 */
package com.m3.app.android.feature.conference.search

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import androidx.appcompat.widget.SearchView
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.conference.model.ConferenceTopicId
import com.m3.app.android.domain.deeplink.DeepLinkAction
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.launch.ScreenDump
import com.m3.app.android.navigator.ConferenceNavigator
import com.m3.app.android.util.ConsumableEvent
import java.io.File
import java.nio.file.Files
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The conference search, opened the way the conference tab's search button opens it (ConferenceNavigator.openSearch). */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    @Test
    fun aSubmittedQueryListsTheHitsAndATapOpensTheTopic() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val dispatcher = component.dispatcherProvider.get()
        val listeners = dispatcher.events.subscriptionCount.value
        component.conferenceStoreProvider.get()
        // Waiting for two new collectors makes sure the conference store is listening before the
        // screen dispatches its search.
        waitFor { dispatcher.events.subscriptionCount.value >= listeners + 2 }

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ConferenceNavigator().openSearch(host)
        val activity = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        // The query field is the tool bar's search action view.
        var searchView: SearchView? = null
        // The action view may only exist once the toolbar menu has been built, so the tree is
        // searched again on each poll until it turns up.
        waitFor {
            searchView = views(activity.window.decorView).filterIsInstance<SearchView>().firstOrNull()
            searchView != null
        }
        // The second argument submits the query as if the user had pressed search.
        searchView!!.setQuery("血圧", true)

        // Both a hit title and the count line must be on screen, which shows that the list and its
        // header have been filled from the response.
        waitFor { ScreenDump.texts(activity).containsAll(listOf("夜間高血圧の見つけ方", "「血圧」の検索結果 4件")) }

        ScreenDump.tap(activity, "外来での降圧目標の決め方")
        var started: android.content.Intent? = null
        // nextStartedActivity returns null until the tap's navigation has started an activity.
        waitFor {
            started = shadowOf(activity).nextStartedActivity
            started != null
        }
        assertEquals("com.m3.app.android.feature.conference.commentlist.CommentListActivity", started!!.component!!.className)
    }

    @Test
    fun aLinkDispatchedWhileTheSearchIsStoppedOpensWhenItComesBack() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ConferenceNavigator().openSearch(host)
        val controller = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        // pause().stop() leaves the screen stopped, so the event below arrives while it is not
        // started.
        controller.pause().stop()

        // tryEmit does not suspend, and its Boolean result is not checked, so only the assertion
        // below shows that the event was handled.
        component.deepLinkStoreProvider.get().events.tryEmit(
            ConsumableEvent(DeepLinkAction.Dispatch(DeepLinkDestination.Conference.CommentList(ConferenceTopicId(3101), null, LauncherId.DEFAULT), null)),
        )
        // Lets 500 ms of looper time pass while the screen is stopped, so any work queued by the
        // emission runs before the screen starts again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        controller.start().resume()

        var started: android.content.Intent? = null
        waitFor {
            // The comment list for topic 3101 is expected to start from the resumed screen.
            started = shadowOf(controller.get()).nextStartedActivity
            started != null
        }
        assertEquals("com.m3.app.android.feature.conference.commentlist.CommentListActivity", started!!.component!!.className)
    }

    /**
     * Lists a view and all its descendants in pre-order, so views nested inside the toolbar are
     * reached too.
     */
    private fun views(view: android.view.View): List<android.view.View> =
        listOf(view) + if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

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
