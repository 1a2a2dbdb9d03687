/*
 * Follows a lifestyle article from the navigator's intent to the detail's view models, backed by a
 * local server. The intent that ArticleNavigator starts is checked against the manifest. Its
 * extras then feed the detail view model factory, and the detail's current page id builds the
 * article view model. The test waits for the article, checks its title, category and ranking
 * titles, then dispatches a click on the latest article and reads the resulting ShowDetail effect.
 * The store is created and its dispatcher subscriptions are confirmed before any loading starts.
 */
package com.m3.app.android.feature.lifestyle.detail

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.LifestyleArticleViewModelFactory
import com.m3.app.android.LifestyleDetailViewModelFactory
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId
import com.m3.app.android.navigator.ArticleNavigator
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
 * The lifestyle detail as the lifestyle tab opens it: the navigator's intent names the detail
 * activity of the manifest, and the view models ViewModelComponentImpl's factories build from its
 * extras show the stand-in's article (the screen itself shows the bottom navigation bar, which
 * tests can't host).
 */
@RunWith(RobolectricTestRunner::class)
class LifestyleDetailViewModelTest {

    /**
     * The app and its component supply both the package manager and the factories that build the
     * view models.
     */
    private val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
    private val component = app.generatedComponent() as AppComponent

    /** A tapped article opens the detail, whose page loads the article and opens a related one. */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun theTabsTapOpensTheDetailShowingTheArticle() {
        // The tab calls the navigator from its activity.
        val intent = Robolectric.buildActivity(Activity::class.java).use { controller ->
            val activity = controller.setup().get()
            // Asks the navigator to open the detail for one id at index 0 with no launcher. The
            // intent is read back from the shadow activity; nothing is actually started.
            ArticleNavigator(0).openArticleDetail(activity, listOf(LifestyleArticleId(5101)), 0, LauncherId.NONE)
            // use closes the activity controller once the intent has been taken.
            shadowOf(activity).nextStartedActivity
        }
        assertEquals(LifestyleDetailActivity::class.java.name, intent.component?.className)
        // Resolving through the package manager shows that the manifest declares the detail
        // activity.
        assertNotNull(app.packageManager.resolveActivity(intent, 0))

        val dispatcher = component.dispatcherProvider.get()
        // Counts the dispatcher's subscribers before the store exists, then waits for two more
        // once the store is created, so the actions that loading dispatches have a listener.
        val listeners = dispatcher.events.subscriptionCount.value
        component.lifestyleStoreProvider.get()
        waitFor { dispatcher.events.subscriptionCount.value >= listeners + 2 }

        // The extras keys are the ones the navigator wrote. A missing index would read as -1,
        // which would make the page lookup below fail.
        val ids = intent.getSerializableExtra("arg_article_id_list") as List<LifestyleArticleId>
        val detail = LifestyleDetailViewModelFactory(component)
            .create(ids, intent.getIntExtra("arg_initial_index", -1), LauncherId.NONE)
        // For a one-id list at index 0, this is article 5101.
        val page = detail.state.value.articleIdList[detail.state.value.currentPage]
        val model = LifestyleArticleViewModelFactory(component).create(page.value)
        // item stays null until the article has arrived.
        waitFor { model.state.value.item != null }
        val item = model.state.value.item!!
        assertEquals("冬の週末に歩きたい古都の散歩道", item.title)
        assertEquals("旅", item.categoryName)
        assertEquals(listOf("当直明けに作る簡単スープ"), item.rankingArticles.map { it.title })

        val effects = mutableListOf<LifestyleDetailContract2.Effect>()
        // Unconfined starts collecting immediately, so the effect triggered by the dispatch below
        // is not missed. Each emitted value is unwrapped through content before it is kept.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { model.effects.collect { effects += it.content } }
        // single() fails unless the article has exactly one latest article; that article's id,
        // 5103, is what the ShowDetail effect should carry.
        model.dispatch(LifestyleDetailContract2.Event.ClickLatestArticle(item.latestArticles.single().id))
        waitFor { effects.isNotEmpty() }
        // Cancels the collector so that it does not run on after the test.
        scope.cancel()
        assertEquals(LifestyleDetailContract2.Effect.ShowDetail(LifestyleArticleId(5103)), effects.single())
    }

    /**
     * Polls the same way as the other tests, but with a 30-second default timeout instead of 15.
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
            // Only the lifestyle fixture folder is copied, and the server answers from it.
            File("stubs/data/lifestyle").copyRecursively(File(data, "lifestyle"))
            server = StandInServer(data, 0)
            System.setProperty("m3.api.baseUrl", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            // The server is closed and the property cleared before the temporary folder is
            // deleted.
            server.close()
            System.clearProperty("m3.api.baseUrl")
            data.deleteRecursively()
        }
    }
}
