/*
 * Exercises the pharmacist column detail and article view models under Robolectric, built through
 * the generated factories over the application's AppComponent, with a StandInServer serving copies
 * of stubs/data/pcolumn and stubs/data/comapp. component() creates the MitaRo store and waits
 * until the dispatcher's event flow has gained two subscribers, so actions dispatched later are
 * not lost. The tests dispatch events, then read state or collect effects on the main dispatcher
 * while waitFor pumps the main looper. The last test builds the article model by hand with a
 * CustomizeAreaLogger over a recording repository.
 */
package com.m3.app.android.feature.mitaro.detail

import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.MitaRoArticleViewModelFactory
import com.m3.app.android.MitaRoDetailViewModelFactory
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaCategoryId
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaGroupId
import com.m3.app.android.domain.customizearea.CustomizeAreaLoggable
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaRepository
import com.m3.app.android.domain.customizearea.InHouseBannerDisplaySite
import com.m3.app.android.domain.customizearea.MtBannerDisplaySite
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.mitaro.model.MitaRoArticleId
import com.m3.app.shared.feature.eop.MitaRoEopLogger
import java.io.File
import java.nio.file.Files
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The pharmacist column's article pages (MitaRoDetailActivity, opened from the column tab): its
 * screen shows the bottom navigation bar, so its view models are tested without it.
 */
@RunWith(RobolectricTestRunner::class)
class MitaRoDetailViewModelTest {

    /**
     * Every test calls this before building a view model, so the store is in place first.
     */
    private fun component(): AppComponent {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val dispatcher = component.dispatcherProvider.get()
        // The baseline is counted before the store exists, so the wait compares against the
        // subscribers already present rather than against zero.
        val listeners = dispatcher.events.subscriptionCount.value
        component.mitaRoStoreProvider.get()
        // Waits until at least two more subscribers have joined the dispatcher's events after the
        // store was created.
        waitFor { dispatcher.events.subscriptionCount.value >= listeners + 2 }
        return component
    }

    @Test
    fun theArrowsPageThroughTheArticlesAndStopAtBothEnds() {
        // Two articles opened at index 0, so the only valid pages are 0 and 1.
        val ids = listOf(MitaRoArticleId(8101), MitaRoArticleId(8102))
        val model = MitaRoDetailViewModelFactory(component()).create(ids, 0, LauncherId.Top_MitaRo)

        // Traced: Up at page 0 stays 0, Down goes to 1, Down at the last page stays 1, Up returns
        // to 0.
        model.dispatch(MitaRoDetailViewModel.Event.ClickArrowUp)
        assertEquals(0, model.state.value.currentPage)
        model.dispatch(MitaRoDetailViewModel.Event.ClickArrowDown)
        assertEquals(1, model.state.value.currentPage)
        model.dispatch(MitaRoDetailViewModel.Event.ClickArrowDown)
        assertEquals(1, model.state.value.currentPage)
        model.dispatch(MitaRoDetailViewModel.Event.ClickArrowUp)
        assertEquals(0, model.state.value.currentPage)
    }

    /** A link the article hands over opens, in the web view, the address the server converts it to. */
    @Test
    fun aHandedOverLinkOpensItsConvertedAddress() {
        val model = MitaRoDetailViewModelFactory(component()).create(listOf(MitaRoArticleId(8101)), 0, LauncherId.Top_MitaRo)
        // Effects arrive wrapped; only their content is kept.
        val effects = mutableListOf<MitaRoDetailViewModel.Effect>()
        // Dispatchers.Main runs on the Robolectric main looper, so the collector starts only when
        // the looper is idled on the next lines.
        val scope = CoroutineScope(Dispatchers.Main)
        model.effects.onEach { effects += it.content }.launchIn(scope)
        // Idling here starts the collector before the event is dispatched, so the effect is not
        // emitted to no one.
        shadowOf(Looper.getMainLooper()).idle()
        // The view model has the server convert the link; the expected effect carries the address
        // the stub data maps it to.
        model.dispatch(MitaRoDetailViewModel.Event.HandleScheme(Uri.parse("https://www.example/column/1")))
        waitFor { effects.isNotEmpty() }
        // Cancelling stops the collector so it does not outlive the test.
        scope.cancel()
        assertEquals(
            MitaRoDetailViewModel.Effect.ShowWebView(Uri.parse("https://example.com/m3tv/player/7001")),
            effects.single(),
        )
    }

    @Test
    fun anArticleLoadsWithTheLatestArticlesAndSharesItsTitleAndAddress() {
        // Article 8101 loads asynchronously; item stays null until the server has answered.
        val model = MitaRoArticleViewModelFactory(component()).create(8101)
        waitFor { model.state.value.item != null }
        val item = model.state.value.item!!
        assertEquals("冬の感染症と服薬指導", item.title)
        assertEquals(listOf("疑義照会をスムーズにするメモ術", "薬歴を短く書くコツ"), item.latestArticles.map { it.title })

        val effects = mutableListOf<MitaRoArticleContract.MitaRoArticleEffect>()
        val scope = CoroutineScope(Dispatchers.Main)
        model.effects.onEach { effects += it.content }.launchIn(scope)
        shadowOf(Looper.getMainLooper()).idle()
        // The share text is built from the loaded item: its title, a space, then its shareUrl.
        model.dispatch(MitaRoArticleContract.MitaRoArticleEvent.ClickShare)
        waitFor { effects.isNotEmpty() }
        scope.cancel()
        assertEquals(
            MitaRoArticleContract.MitaRoArticleEffect.Share("冬の感染症と服薬指導 ${item.shareUrl}"),
            effects.single(),
        )
    }

    /** A customize area coming into view is logged as a view, and a tap on it as a click. */
    @Test
    fun aCustomizeAreaInViewLogsAViewAndATapLogsAClick() {
        val component = component()
        val logged = mutableListOf<String>()
        // Only the two record methods are implemented; each fetch throws via error(), so any fetch
        // during this test would fail it.
        val logger = CustomizeAreaLogger(object : CustomizeAreaRepository {
            override suspend fun fetchCustomizeAreas(displaySites: List<CustomizeAreaDisplaySite>, from: String) = error("not used")
            override suspend fun fetchMtBanners(displaySites: List<MtBannerDisplaySite>, from: String) = error("not used")
            override suspend fun fetchInHouseBanners(displaySites: List<InHouseBannerDisplaySite>, from: String) = error("not used")
            override fun recordView(customizeAreaLoggable: CustomizeAreaLoggable) {
                logged += "view"
            }
            override fun recordClick(customizeAreaLoggable: CustomizeAreaLoggable) {
                logged += "click"
            }
        })
        // Built by hand instead of through the factory, so the recording logger can be passed in;
        // every other collaborator comes from the component.
        val model = MitaRoArticleViewModelImpl(
            MitaRoEopLogger(component.eopRepositoryProvider.get()),
            component.createCustomizeAreaActionCreator(),
            component.customizeAreaStoreProvider.get(),
            logger,
            component.createMitaRoActionCreator(),
            component.mitaRoStoreProvider.get(),
            8101,
        )
        // The area only needs valid fields to be logged; its addresses are never requested.
        val area = CustomizeArea(
            groupId = CustomizeAreaGroupId(1),
            categoryId = CustomizeAreaCategoryId(1),
            expiredDateTime = null,
            deadline = null,
            text = "Spring seminar",
            serviceInfo = "Seminars",
            onePointImageUrl = Uri.parse("https://example.test/area.png"),
            detailUrl = Uri.parse("https://example.test/area"),
            viewLogUrl = Uri.parse("https://example.test/area/view"),
            clickLogUrl = Uri.parse("https://example.test/area/click"),
            needsToReplaceAfterTap = false,
        )

        // Checked right after dispatching, without waiting, so the test expects both records to be
        // made within dispatch, view first and click second.
        model.dispatch(MitaRoArticleContract.MitaRoArticleEvent.AppearCustomizeArea(area))
        model.dispatch(MitaRoArticleContract.MitaRoArticleEvent.ClickCustomizeArea(area))
        assertEquals(listOf("view", "click"), logged)
    }

    /**
     * Same loop as the other tests' waitFor: main looper stepped 25 ms at a time with 25 ms
     * sleeps, throwing after timeoutMs of wall time.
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
        private lateinit var server: standin.StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // A per-class temporary directory, deleted in stopServer.
            data = Files.createTempDirectory("b10-mitaro-detail").toFile()
            File("stubs/data/pcolumn").copyRecursively(File(data, "pcolumn"))
            // The comapp data is copied next to pcolumn; both trees are served from the same root.
            File("stubs/data/comapp").copyRecursively(File(data, "comapp"))
            server = standin.StandInServer(data, 0)
            // Cleared again in stopServer so later classes do not see this address.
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
