/*
 * Checks the news tab inside MainActivity against a StandInServer serving a copy of
 * stubs/data/news. openTab adds the fragment and triggers the contents reload for NEWS as a
 * doctor, remembering the activity so the @After hook finishes it and idles the looper. Each test
 * waits for a known headline. The first then inspects the shown texts; the second drives the
 * fragment's view model to switch to Ranking and tap a ranked row, then reads the started detail
 * intent's extras.
 */
package com.m3.app.android.feature.news.top

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.domain.MedCertificationType
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.MainActivity
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.news.model.NewsCategoryId
import com.m3.app.android.domain.news.model.NewsDetailParameter
import com.m3.app.android.launch.ScreenDump
import java.io.File
import java.nio.file.Files
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The news tab, hosted by the main activity as the contents pager hosts it and filled by its service's reload. */
@RunWith(RobolectricTestRunner::class)
class NewsTopFragmentTest {

    private val component =
        ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent

    /**
     * The activity is recorded in opened before anything else can throw, so it is still finished
     * after a failing test.
     */
    private fun openTab(): Pair<MainActivity, NewsTopFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        opened = activity
        val fragment = NewsTopFragment()
        // commitNow attaches the fragment synchronously, before the reload begins.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The reload is what fills the tab; without it the wait for the headline times out.
        component.contentsStoreHubProvider.get().updateAllCategories(M3Service.NEWS, MedCertificationType.Doctor)
        return activity to fragment
    }

    /** The activity a test opened; it is closed after the test, so no composition keeps running into the next one. */
    private var opened: Activity? = null

    @After
    fun closeTheActivity() {
        // JUnit makes a new instance per test, so opened is null when a test never called openTab.
        opened?.finish()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The Top category gets no tab: the tab opens on the first other one, titled by its name. */
    @Test
    fun theTabOpensOnTheFirstCategoryAfterTop() {
        val (activity, _) = openTab()
        waitFor { ScreenDump.shows(activity, "新しい抗菌薬の適正使用指針が公表") }
        val texts = ScreenDump.texts(activity)
        assertTrue(texts.containsAll(listOf("新着ニュース", "新着", "ランキング", "地域医療構想の見直し案まとまる")))
        assertFalse(texts.contains("トップに載る記事"))
    }

    /** Under Ranking the rows are ranked from 1, and a tap opens the detail on the category's list at that row. */
    @Test
    fun aRankedRowOpensTheDetailAtItsPlaceInTheCategory() {
        val (activity, fragment) = openTab()
        waitFor { ScreenDump.shows(activity, "新しい抗菌薬の適正使用指針が公表") }
        // Looked up in the fragment's own ViewModelStore; the test relies on this being the
        // instance behind the screen.
        val model = ViewModelProvider(fragment)[NewsTopViewModelImpl::class.java]
        // The category is switched through the view model rather than by tapping its label.
        model.dispatch(NewsTopContract.Event.ClickCategoryControllerItem(NewsCategoryId.Ranking))
        waitFor { ScreenDump.shows(activity, "働き方改革、当直の実態調査") }
        // Only ranking rows are kept; other list item kinds are dropped.
        val rows = model.state.value.listItems.filterIsInstance<NewsTopContract.State.ListItem.NewsRanking>()
        assertEquals(listOf(1, 2), rows.map { it.rank })

        // The second row is tapped, passing its rank 2.
        model.dispatch(NewsTopContract.Event.ClickRankingItem(rows[1].item, rows[1].rank))

        var started: android.content.Intent? = null
        waitFor {
            // Each poll takes the next started intent off the shadow's queue; intents for other
            // activities are discarded.
            started = shadowOf(activity).nextStartedActivity
            started?.component?.className == "com.m3.app.android.feature.news.detail.NewsDetailActivity"
        }
        // Traced: rank 2 is the second row, so the detail opens at index 1 of the category's list.
        assertEquals(1, started!!.getIntExtra("arg_initial_index", -1))
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val list = started!!.getSerializableExtra("arg_detail_parameter_list") as List<NewsDetailParameter>
        // The detail receives the whole Ranking list in display order, not only the tapped
        // article.
        assertEquals(listOf(123501, 123502), list.map { it.articleId.value })
    }

    /**
     * Shorter default timeout than the other classes; otherwise the same looper-stepping loop.
     */
    private fun waitFor(timeoutMs: Long = 15_000, condition: () -> Boolean) {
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
            // A per-class temporary directory, deleted in stopServer.
            data = Files.createTempDirectory("standin").toFile()
            File("stubs/data/news").copyRecursively(File(data, "news"))
            server = StandInServer(data, 0)
            System.setProperty("m3.api.baseUrl", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            // The server is closed before its data is deleted, and the property is cleared for
            // later classes.
            server.close()
            System.clearProperty("m3.api.baseUrl")
            data.deleteRecursively()
        }
    }
}
