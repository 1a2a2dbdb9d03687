package com.m3.app.android.feature.mitaro.detail

import android.os.Looper
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.MitaRoArticleViewModelFactory
import com.m3.app.android.MitaRoDetailViewModelFactory
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.mitaro.model.MitaRoArticleId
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

    private fun component(): AppComponent {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val dispatcher = component.dispatcherProvider.get()
        val listeners = dispatcher.events.subscriptionCount.value
        component.mitaRoStoreProvider.get()
        waitFor { dispatcher.events.subscriptionCount.value >= listeners + 2 }
        return component
    }

    @Test
    fun theArrowsPageThroughTheArticlesAndStopAtBothEnds() {
        val ids = listOf(MitaRoArticleId(8101), MitaRoArticleId(8102))
        val model = MitaRoDetailViewModelFactory(component()).create(ids, 0, LauncherId.Top_MitaRo)

        model.dispatch(MitaRoDetailViewModel.Event.ClickArrowUp)
        assertEquals(0, model.state.value.currentPage)
        model.dispatch(MitaRoDetailViewModel.Event.ClickArrowDown)
        assertEquals(1, model.state.value.currentPage)
        model.dispatch(MitaRoDetailViewModel.Event.ClickArrowDown)
        assertEquals(1, model.state.value.currentPage)
        model.dispatch(MitaRoDetailViewModel.Event.ClickArrowUp)
        assertEquals(0, model.state.value.currentPage)
    }

    @Test
    fun anArticleLoadsWithTheLatestArticlesAndSharesItsTitleAndAddress() {
        val model = MitaRoArticleViewModelFactory(component()).create(8101)
        waitFor { model.state.value.item != null }
        val item = model.state.value.item!!
        assertEquals("冬の感染症と服薬指導", item.title)
        assertEquals(listOf("疑義照会をスムーズにするメモ術", "薬歴を短く書くコツ"), item.latestArticles.map { it.title })

        val effects = mutableListOf<MitaRoArticleContract.MitaRoArticleEffect>()
        val scope = CoroutineScope(Dispatchers.Main)
        model.effects.onEach { effects += it.content }.launchIn(scope)
        shadowOf(Looper.getMainLooper()).idle()
        model.dispatch(MitaRoArticleContract.MitaRoArticleEvent.ClickShare)
        waitFor { effects.isNotEmpty() }
        scope.cancel()
        assertEquals(
            MitaRoArticleContract.MitaRoArticleEffect.Share("冬の感染症と服薬指導 ${item.shareUrl}"),
            effects.single(),
        )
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
        private lateinit var server: standin.StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            data = Files.createTempDirectory("b10-mitaro-detail").toFile()
            File("stubs/data/pcolumn").copyRecursively(File(data, "pcolumn"))
            server = standin.StandInServer(data, 0)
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
