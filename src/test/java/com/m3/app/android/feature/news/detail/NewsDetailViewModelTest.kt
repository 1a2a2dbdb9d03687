/*
 * Follows a news article from navigation to content. ContentNavigator starts an intent from a
 * plain Activity; the test checks that it targets NewsDetailActivity and resolves through the
 * package manager, then rebuilds the detail view model from the intent's extras with the generated
 * factory. The article view model for the current page loads from a StandInServer serving a copy
 * of stubs/data/news, and a share event is checked. The second test steps the detail's arrows.
 */
package com.m3.app.android.feature.news.detail

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.NewsArticleViewModelFactory
import com.m3.app.android.NewsDetailViewModelFactory
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.news.model.NewsArticleCategoryId
import com.m3.app.android.domain.news.model.NewsArticleId
import com.m3.app.android.domain.news.model.NewsDetailParameter
import com.m3.app.android.navigator.ContentNavigator
import java.io.File
import java.nio.file.Files
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * The news detail as the news tab opens it: the navigator's intent names the detail activity of the
 * manifest, and the view models ViewModelComponentImpl's factories build from its extras show the
 * stand-in's article (the screen itself shows the bottom navigation bar, which tests can't host).
 */
@RunWith(RobolectricTestRunner::class)
class NewsDetailViewModelTest {

    /**
     * Both tests reach the view model factories and stores through this application's generated
     * graph.
     */
    private val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
    private val component = app.generatedComponent() as AppComponent

    /** A tapped article opens the detail, whose page loads the article and shares its title and address. */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun theTabsTapOpensTheDetailShowingTheArticle() {
        val parameter = NewsDetailParameter(NewsArticleId(123401), NewsArticleCategoryId.News)
        // The tab calls the navigator from its activity.
        val intent = Robolectric.buildActivity(Activity::class.java).use { controller ->
            val activity = controller.setup().get()
            // One article at index 0 is opened.
            ContentNavigator(1).openArticleDetail(activity, listOf(parameter), 0, LauncherId.NONE)
            // The shadow records the started intent instead of launching it, so it can be
            // inspected.
            shadowOf(activity).nextStartedActivity
        }
        assertEquals(NewsDetailActivity::class.java.name, intent.component?.className)
        // A non-null result shows the manifest declares an activity that can receive the intent.
        assertNotNull(app.packageManager.resolveActivity(intent, 0))

        val dispatcher = component.dispatcherProvider.get()
        // Counted before the store exists, then the wait requires at least two new subscribers, so
        // the store is ready before any view model dispatches.
        val listeners = dispatcher.events.subscriptionCount.value
        component.newsStoreProvider.get()
        waitFor { dispatcher.events.subscriptionCount.value >= listeners + 2 }

        // The extras are read under the keys the navigator used; -1 as the default makes a missing
        // index visible.
        val parameters = intent.getSerializableExtra("arg_detail_parameter_list") as List<NewsDetailParameter>
        val detail = NewsDetailViewModelFactory(component)
            .create(parameters, intent.getIntExtra("arg_initial_index", -1), LauncherId.NONE)
        // The page shown first is taken from the detail's own state, as the screen would pick it.
        val page = detail.state.value.detailParameterList[detail.state.value.currentPage]
        val model = NewsArticleViewModelFactory(component).create(page)
        // The article loads asynchronously; item stays null until the server has answered.
        waitFor { model.state.value.item != null }
        val item = model.state.value.item!!
        assertEquals("新しい抗菌薬の適正使用指針が公表", item.title)
        assertEquals("m3.com編集部", item.publisherName)
        assertEquals(listOf("地域医療構想の見直し案まとまる", "冬の感染症、外来の備え"), item.relatedArticles.map { it.title })

        val effects = mutableListOf<NewsDetailContract.Effect>()
        // With Dispatchers.Unconfined the collector starts inside launch, so it is already
        // subscribed before ClickShare is dispatched and no looper idle is needed.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { model.effects.collect { effects += it.content } }
        model.dispatch(NewsDetailContract.Event.ClickShare)
        waitFor { effects.isNotEmpty() }
        scope.cancel()
        // The share text is the article title, a space, then its address.
        assertEquals(
            NewsDetailContract.Effect.Share("新しい抗菌薬の適正使用指針が公表 https://www.example/news/123401"),
            effects.single(),
        )
    }

    /** The arrows stay within the list of articles the detail was opened with. */
    @Test
    fun theArrowsStayWithinTheList() {
        // Two articles with no category, opened at index 0, so the valid pages are 0 and 1.
        val parameters = listOf(123401, 123402).map { NewsDetailParameter(NewsArticleId(it), null) }
        val model = NewsDetailViewModelFactory(component).create(parameters, 0, LauncherId.NONE)

        // Traced: Up at page 0 stays 0, Down goes to 1, Down at the last page stays 1.
        model.dispatch(NewsDetailViewModel.Event.ClickArrowUp)
        assertEquals(0, model.state.value.currentPage)
        model.dispatch(NewsDetailViewModel.Event.ClickArrowDown)
        assertEquals(1, model.state.value.currentPage)
        model.dispatch(NewsDetailViewModel.Event.ClickArrowDown)
        assertEquals(1, model.state.value.currentPage)
    }

    /**
     * Loops until the condition holds, stepping the main looper 25 ms at a time with 25 ms real
     * sleeps; throws IllegalStateException after timeoutMs of wall time.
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

    /**
     * One server and data copy per class, shared by both tests.
     */
    companion object {
        private lateinit var data: File
        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            data = Files.createTempDirectory("standin").toFile()
            File("stubs/data/news").copyRecursively(File(data, "news"))
            server = StandInServer(data, 0)
            System.setProperty("m3.api.baseUrl", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            // The server is closed before its data is deleted, and the address property is cleared
            // so later classes do not inherit it.
            server.close()
            System.clearProperty("m3.api.baseUrl")
            data.deleteRecursively()
        }
    }
}
