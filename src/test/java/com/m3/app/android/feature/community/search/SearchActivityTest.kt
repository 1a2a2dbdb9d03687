/*
 * Opens SearchActivity by class name against a StandInServer over a temp copy of stubs/data/comm,
 * submits a query through the menu's SearchView, and checks the titles and hit count the screen
 * shows. Before that it obtains the community store and waits for its dispatcher subscriptions.
 * Results arrive asynchronously, so the test polls the view tree with waitUntil before it asserts.
 */
package com.m3.app.android.feature.community.search

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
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

/** The community search, opened with the Intent CommunityNavigator.openSearch starts. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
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
     * Collects every TextView's text depth first, hidden or not, and EditText contents count too,
     * since EditText is a TextView; other leaf views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun showsTheCommentsFoundForTheSubmittedQuery() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val dispatcher = component.dispatcherProvider.get()
        val listeners = dispatcher.events.subscriptionCount.value
        component.communityStoreProvider.get()
        waitUntil { dispatcher.events.subscriptionCount.value >= listeners + 2 }

        val intent = Intent().setClassName(app, "com.m3.app.android.feature.community.search.SearchActivity")
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        // Runs the pending main-looper work, so views made after setup, such as the menu's search
        // view, exist before the lookup; requireViewById throws if the view is absent.
        shadowOf(Looper.getMainLooper()).idle()

        val searchView = activity.requireViewById<SearchView>(R.id.action_search)
        // Passing true submits the query, as the keyboard's search key would.
        searchView.setQuery("抗凝固薬", true)

        // The stand-in's hits (four on two pages), each under its topic's title, and their count.
        waitUntil { "病棟での感染対策の工夫" in texts(activity.window.decorView) }
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), "新しい抗凝固薬の使い分け" in shown)
        // The hit-count line must match as one whole string.
        assertTrue(shown.toString(), "「抗凝固薬」の検索結果 4件" in shown)
    }

    companion object {
        private lateinit var data: File
        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Gives this class its own temp copy of the comm fixtures, served by its own server.
            data = Files.createTempDirectory("b06-search").toFile()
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
