/*
 * Builds the ElraVel article and detail view models through the factories of the application's
 * component and checks them without hosting the screen. The article test first makes the ElraVel
 * store subscribe to the dispatcher, then loads an article from a local server and checks its
 * share text and event removal. The other test walks the detail's position with the arrows and
 * closes it. The server serves files copied from stubs/data/elravel, and its address is set in
 * m3.api.baseUrl for the whole class.
 */
package com.m3.app.android.feature.elravel.detail

import android.os.Looper
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.ElraVelArticleViewModelFactory
import com.m3.app.android.ElraVelDetailViewModelFactory
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.elravel.model.ElraVelArticleId
import com.m3.app.android.domain.eop.LauncherId
import java.io.File
import java.nio.file.Files
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * The ElraVel detail's view models, built by the factories ViewModelComponentImpl hands the
 * detail activity (the screen itself shows the bottom navigation bar, which tests can't host).
 */
@RunWith(RobolectricTestRunner::class)
class ElraVelDetailViewModelTest {

    private val component =
        ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent

    /** An article page loads its article from the server and shares its title and address. */
    @Test
    fun anArticlePageShowsTheArticleAndSharesItsTitleAndAddress() {
        val dispatcher = component.dispatcherProvider.get()
        // The baseline count, taken before the store is created.
        val listeners = dispatcher.events.subscriptionCount.value
        // Getting the store from its provider creates it, and it subscribes to the dispatcher's
        // events.
        component.elraVelStoreProvider.get()
        // Waits until at least six more subscribers than the baseline are listening, so that the
        // store is collecting before the article load dispatches anything.
        waitFor { dispatcher.events.subscriptionCount.value >= listeners + 6 }

        // a-101 is the id the shared address below ends with.
        val model = ElraVelArticleViewModelFactory(component).create("a-101")
        waitFor { model.uiState.value.item != null }
        val item = model.uiState.value.item!!
        assertEquals("AIで読む胸部X線の基礎", item.title)
        assertEquals("山田 太郎", item.authorName)

        model.shareArticle()
        // The event is read with no wait, so shareArticle must add it before returning. The text
        // is the title, a space and the article's address.
        val share = model.events.value.filterIsInstance<DetailEvent.Share>().single()
        assertEquals("AIで読む胸部X線の基礎 https://example.com/elravel/a-101", share.text)
        // Removing the only event leaves the list empty.
        model.removeEvent(share)
        assertTrue(model.events.value.isEmpty())
    }

    /** The arrows stay within the list; closing asks the screen to finish. */
    @Test
    fun theArrowsStayWithinTheListAndCloseAsksToFinish() {
        val ids = listOf(ElraVelArticleId("a-101"), ElraVelArticleId("a-102"))
        // Two ids, starting at position 0.
        val model = ElraVelDetailViewModelFactory(component).create(ids, 0, LauncherId.NONE)

        // Up at 0 stays at 0, and down at the last index stays at 1, so the position keeps within
        // 0..1.
        model.onClickArrowUp()
        assertEquals(0, model.uiState.value.position)
        model.onClickArrowDown()
        assertEquals(1, model.uiState.value.position)
        model.onClickArrowDown()
        assertEquals(1, model.uiState.value.position)

        model.onClickClose()
        // single() also shows that the arrow clicks added no events of their own.
        assertTrue(model.events.value.single() is ElraVelDetailEvent.HrefClick)
    }

    /**
     * Rounds of 50 ms of looper time, run in two idleFor(25) steps, with about 50 ms of wall
     * sleep. check throws once the timeout passes.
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
        /**
         * One data directory and one server serve both tests; they are created in startServer and
         * removed in stopServer.
         */
        private lateinit var data: File
        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            data = Files.createTempDirectory("standin").toFile()
            // Only the elravel tree is copied into the fresh temporary directory.
            File("stubs/data/elravel").copyRecursively(File(data, "elravel"))
            server = StandInServer(data, 0)
            System.setProperty("m3.api.baseUrl", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            // The server is closed before the property is cleared and the copied data deleted.
            server.close()
            System.clearProperty("m3.api.baseUrl")
            data.deleteRecursively()
        }
    }
}
