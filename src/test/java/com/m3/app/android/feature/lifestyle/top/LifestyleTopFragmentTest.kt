/*
 * Checks the lifestyle tab as the main activity hosts it, with its categories dispatched straight
 * to the store rather than loaded. openTab creates the store, waits for its dispatcher
 * subscriptions, opens the activity with the tab and dispatches a Top, Latest and Ranking list,
 * then waits until the store holds that list. One test expects the tab to skip Top and show
 * Latest, and expects a tap to start the detail at the tapped row with all of Latest's ids. The
 * other test switches to Ranking and expects ranks 1 and 2. An @After hook finishes the opened
 * activity between tests.
 */
package com.m3.app.android.feature.lifestyle.top

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.MainActivity
import com.m3.app.android.domain.lifestyle.LifestyleAction
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleCategoryId
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId
import com.m3.app.android.domain.lifestyle.model.LifestyleCategory
import com.m3.app.android.domain.lifestyle.model.LifestyleImageId
import com.m3.app.android.domain.lifestyle.model.LifestyleListItem
import kotlinx.coroutines.runBlocking
import com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId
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

/** The lifestyle tab, hosted by the main activity as the contents pager hosts it, over the categories its store holds. */
@RunWith(RobolectricTestRunner::class)
class LifestyleTopFragmentTest {

    /**
     * The store, the dispatcher and the tab's view models all come from this one application
     * graph.
     */
    private val component =
        ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent

    /**
     * Every article shares category id 14010 and the same category name and reuses its own id as
     * its image id, so only the id and title differ between rows.
     */
    private fun article(id: Int, title: String) = LifestyleListItem(
        LifestyleArticleId(id), LifestyleArticleCategoryId(14010), title, "旅", LifestyleImageId(id),
    )

    /** Opens the tab and hands its store the categories the lifestyle list request returns. */
    private fun openTab(): Pair<MainActivity, LifestyleTopFragment> {
        val dispatcher = component.dispatcherProvider.get()
        // Two new subscriptions after the store is created show that it is listening, so the
        // Categories action below is not dispatched before anyone hears it.
        val listeners = dispatcher.events.subscriptionCount.value
        val store = component.lifestyleStoreProvider.get()
        waitFor { dispatcher.events.subscriptionCount.value >= listeners + 2 }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Recorded so that the @After hook can finish this activity.
        opened = activity
        val fragment = LifestyleTopFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Top holds no items, while Latest and Ranking hold two articles each, so row index 1
        // under Latest is article 5102.
        val categories = listOf(
            LifestyleCategory(LifestyleCategoryId.Top, "トップ", "トップ", false, emptyList()),
            LifestyleCategory(
                LifestyleCategoryId.Latest, "新着記事", "新着", false,
                listOf(article(5101, "冬の週末に歩きたい古都の散歩道"), article(5102, "当直明けに作る簡単スープ")),
            ),
            LifestyleCategory(
                LifestyleCategoryId.Ranking, "人気ランキング", "ランキング", false,
                listOf(article(5201, "医師の資産運用、最初の一歩"), article(5202, "腕時計の選び方")),
            ),
        )
        // Waits on the store's value below rather than assuming the store is updated as soon as
        // dispatch returns.
        runBlocking { dispatcher.dispatch(LifestyleAction.Categories(categories)) }
        // Equality with the very list dispatched shows that the store holds exactly these
        // categories.
        waitFor { store.categories.value == categories }
        return activity to fragment
    }

    /** The activity a test opened; it is closed after the test, so no composition keeps running into the next one. */
    private var opened: Activity? = null

    @After
    fun closeTheActivity() {
        // finish only requests the close; idling the main looper lets the teardown run before the
        // next test starts.
        opened?.finish()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The Top category gets no tab: the tab opens on the newest articles, and a tap opens the detail at that article. */
    @Test
    fun theTabOpensOnTheNewestArticlesAndATapOpensTheDetail() {
        val (activity, fragment) = openTab()
        // The first Latest title on screen shows that the tab opened on Latest rather than on the
        // empty Top.
        waitFor { ScreenDump.shows(activity, "冬の週末に歩きたい古都の散歩道") }
        val texts = ScreenDump.texts(activity)
        assertTrue(texts.containsAll(listOf("新着記事", "新着", "ランキング", "当直明けに作る簡単スープ")))

        // ViewModelProvider returns the instance that the fragment already holds, so this state is
        // the one being shown.
        val model = ViewModelProvider(fragment)[LifestyleTopViewModelImpl::class.java]
        // Rows of other kinds are filtered out before taking index 1, which is the second article,
        // 5102.
        val second = model.state.value.listItems
            .filterIsInstance<LifestyleTopViewModel.State.LifestyleTopListItem.Lifestyle>()[1]
        model.dispatch(LifestyleTopViewModel.LifestyleTopAction.ClickListItem(second.item))

        var started: android.content.Intent? = null
        waitFor {
            // nextStartedActivity removes each intent as it returns it, so the loop passes over
            // other started activities and stops at the detail's intent.
            started = shadowOf(activity).nextStartedActivity
            started?.component?.className == "com.m3.app.android.feature.lifestyle.detail.LifestyleDetailActivity"
        }
        // Index 1 is the tapped row's position within Latest's list.
        assertEquals(1, started!!.getIntExtra("arg_initial_index", -1))
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val list = started!!.getSerializableExtra("arg_article_id_list") as List<LifestyleArticleId>
        // The detail receives every Latest id in order, not just the tapped one.
        assertEquals(listOf(5101, 5102), list.map { it.value })
    }

    /** Under Ranking the rows carry their rank from 1. */
    @Test
    fun theRankingRowsAreRankedFromOne() {
        val (activity, fragment) = openTab()
        waitFor { ScreenDump.shows(activity, "冬の週末に歩きたい古都の散歩道") }
        val model = ViewModelProvider(fragment)[LifestyleTopViewModelImpl::class.java]
        // Switches category through the view model instead of tapping the label.
        model.dispatch(LifestyleTopViewModel.LifestyleTopAction.ClickCategoryControllerItem(LifestyleCategoryId.Ranking))
        // The second ranking title appearing on screen means the Ranking list has rendered.
        waitFor { ScreenDump.shows(activity, "腕時計の選び方") }
        val ranks = model.state.value.listItems
            .filterIsInstance<LifestyleTopViewModel.State.LifestyleTopListItem.Lifestyle>().map { it.rank }
        // Ranks follow row order and start at 1, not 0.
        assertEquals(listOf(1, 2), ranks)
    }

    /**
     * Same polling as the other tests: the condition is checked first, then the main looper is
     * pumped in 25ms steps, and a check fails after timeoutMs.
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
            // Each class run starts from a fresh copy of the lifestyle fixture folder.
            data = Files.createTempDirectory("standin").toFile()
            File("stubs/data/lifestyle").copyRecursively(File(data, "lifestyle"))
            server = StandInServer(data, 0)
            System.setProperty("m3.api.baseUrl", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            // Clearing the property keeps later classes from pointing at this closed server.
            server.close()
            System.clearProperty("m3.api.baseUrl")
            data.deleteRecursively()
        }
    }
}
