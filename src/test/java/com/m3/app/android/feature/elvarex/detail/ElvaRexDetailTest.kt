package com.m3.app.android.feature.elvarex.detail

import android.os.Looper
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import app.domain.MedCertificationType
import com.m3.app.android.AppComponent
import com.m3.app.android.ElvaRexArticleViewModelFactory
import com.m3.app.android.ElvaRexDetailViewModelFactory
import com.m3.app.android.M3ComApplication
import com.m3.app.android.MainActivity
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterId
import com.m3.app.android.feature.elvarex.top.ElvaRexTopFragment
import com.m3.app.android.launch.ScreenDump
import java.io.File
import java.nio.file.Files
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * The ElvaRex article detail as the tab opens it. The detail screen shows the bottom navigation
 * bar, which tests can't host, so its view models are built as ViewModelComponentImpl builds them
 * for the activity, from the intent the tab's tap starts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ElvaRexDetailTest {

    private val component =
        ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent

    /** Tapping an article of the tab opens its detail, which loads the article and shares its writer and title. */
    @Test
    fun tappingAnArticleOfTheTabOpensItsDetailWithTheArticle() {
        // The controller is kept so the activity can be paused, stopped and destroyed once its
        // intent has been read.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ElvaRexTopFragment()).commitNow()
        component.contentsStoreHubProvider.get().updateAllCategories(M3Service.ELVAREX, MedCertificationType.Doctor)
        waitFor { ScreenDump.texts(activity).contains("地方病院で働く医師の一日") }

        assertTrue(ScreenDump.tap(activity, "地方病院で働く医師の一日"))
        // The tap goes through the tab's view model, whose effect opens the detail.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ElvaRexDetailActivity::class.java.name, intent.component?.className)
        // resolveActivity confirms that the intent names an activity the manifest declares, not
        // just a class name.
        assertNotNull(activity.packageManager.resolveActivity(intent, 0))
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val ids = intent.getSerializableExtra("arg_article_id_list") as List<ElvaRexArticleId>
        val index = intent.getIntExtra("arg_initial_index", -1)
        @Suppress("DEPRECATION")
        val launcherId = intent.getSerializableExtra("arg_launcher_id") as LauncherId
        // Tearing the main activity down before building the view models leaves only the factories
        // and the shared component at work.
        controller.pause().stop().destroy()

        val detail = ElvaRexDetailViewModelFactory(component).create(ids, index, launcherId)
        // The shown id is the list entry at currentPage. An initial index of 0 on the stub list
        // should give id 5101.
        val shown = detail.state.value.articleIdList[detail.state.value.currentPage]
        assertEquals(ElvaRexArticleId(5101), shown)

        // The article view model takes the raw id value, not the ElvaRexArticleId wrapper.
        val article = ElvaRexArticleViewModelFactory(component).create(shown.value)
        waitFor { article.state.value.item != null }
        val item = article.state.value.item!!
        assertEquals("地方病院で働く医師の一日", item.title)
        assertEquals(listOf("地方病院の外来で大切にしていること", "地方病院の救急当番"), item.seriesArticleHeaders.map { it.title })

        var share: ElvaRexArticleViewModel.Effect? = null
        // Unconfined runs the collector in the caller's thread up to its first suspension, so it
        // is subscribed before ClickShare is dispatched. Each effect arrives wrapped, and its
        // content is unwrapped here.
        val collecting = CoroutineScope(Dispatchers.Unconfined).launch { article.effects.collect { share = it.content } }
        article.dispatch(ElvaRexArticleViewModel.Event.ClickShare)
        waitFor { share != null }
        // Cancelling stops the collector, which would otherwise outlive the test on its own scope.
        collecting.cancel()
        // The share text is the writer's name, a space, and the title.
        assertEquals(ElvaRexArticleViewModel.Effect.Share("会員医師A 地方病院で働く医師の一日"), share)
    }

    /** The writer's name under an article opens that writer's profile. */
    @Test
    fun theWriterOfAnArticleOpensTheWritersProfile() {
        // The article is created by id alone, without going through the tab.
        val article = ElvaRexArticleViewModelFactory(component).create(5101)
        waitFor { article.state.value.item != null }

        var effect: ElvaRexArticleViewModel.Effect? = null
        val collecting = CoroutineScope(Dispatchers.Unconfined).launch { article.effects.collect { effect = it.content } }
        // The writer click carries the loaded item, so the item must be present before this
        // dispatch.
        article.dispatch(ElvaRexArticleViewModel.Event.ClickWriter(article.state.value.item!!))
        waitFor { effect != null }
        collecting.cancel()
        assertEquals(ElvaRexArticleViewModel.Effect.ShowWriterDetail(ElvaRexWriterId(801)), effect)
    }

    /** The arrows move through the opened articles and stop at either end. */
    @Test
    fun theArrowsStayWithinTheArticles() {
        val ids = listOf(ElvaRexArticleId(5101), ElvaRexArticleId(5102))
        val detail = ElvaRexDetailViewModelFactory(component).create(ids, 0, LauncherId.NONE)

        // At page 0, up leaves the page at 0 rather than going below zero.
        detail.dispatch(ElvaRexDetailViewModel.UiEvent.ClickArrowUp)
        assertEquals(0, detail.state.value.currentPage)
        detail.dispatch(ElvaRexDetailViewModel.UiEvent.ClickArrowDown)
        assertEquals(1, detail.state.value.currentPage)
        // With two articles, down from page 1 leaves the page at 1.
        detail.dispatch(ElvaRexDetailViewModel.UiEvent.ClickArrowDown)
        assertEquals(1, detail.state.value.currentPage)
    }

    /**
     * Works like the other screen tests' wait, with a 30_000 ms default and a Compose frame forced
     * on each pass.
     */
    private fun waitFor(timeoutMs: Long = 30_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            val until = SystemClock.uptimeMillis() + 50
            do {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
                // Robolectric draws no frames; Compose lays out rows that came in after the first
                // layout (a lazy list's new items) when it draws, as a device's frame does.
                ScreenDump.frame()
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
            File("stubs/data/elvarex").copyRecursively(File(data, "elvarex"))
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
