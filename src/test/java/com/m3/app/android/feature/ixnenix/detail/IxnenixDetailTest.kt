/*
 * Checks the Ixnenix detail through its view models rather than its screen. A main activity that
 * hosts the question tab is filled by the contents reload first. Then a detail view model is built
 * over two content ids, and a page view model is built for the id it shows and waits for that
 * article's URL. Two more tests build a page for an id the list lacks and expect a NotFound error
 * on errorEvents, whether collection starts before or after loading ends. Every wait goes through
 * waitFor, and all three tests share one local server that is started once for the class.
 */
package com.m3.app.android.feature.ixnenix.detail

import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import app.domain.MedCertificationType
import com.m3.app.android.AppComponent
import com.m3.app.android.IxnenixDetailFragmentViewModelFactory
import com.m3.app.android.IxnenixDetailViewModelFactory
import com.m3.app.android.M3ComApplication
import com.m3.app.android.MainActivity
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.ixnenix.model.IxnenixCategoryId
import com.m3.app.android.domain.ixnenix.model.IxnenixContentId
import com.m3.app.android.feature.ixnenix.top.IxnenixTopFragment
import com.m3.app.android.launch.ScreenDump
import java.io.File
import java.nio.file.Files
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * The Ixnenix detail over the tab's list. The detail screen shows the bottom navigation bar, which
 * tests can't host, so its view models are built as ViewModelComponentImpl builds them for the
 * activity and its pages.
 */
@RunWith(RobolectricTestRunner::class)
class IxnenixDetailTest {

    /**
     * Taken from the application, so the view model factories below draw on the same graph that
     * the activity and its stores use.
     */
    private val component =
        ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent

    /** The detail opened on the tab's second question shows its article, and the up arrow moves to the first one. */
    @Test
    fun theDetailShowsTheArticleOfTheTabsQuestion() {
        // The tab is hosted first so that the reload below fills the shared stores before any
        // detail model is built.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().supportFragmentManager.beginTransaction().add(android.R.id.content, IxnenixTopFragment()).commitNow()
        // Reloads every Ixnenix category for the Doctor certification; the detail tests later look
        // posts up in the list this fills.
        component.contentsStoreHubProvider.get().updateAllCategories(M3Service.IXNENIX, MedCertificationType.Doctor)
        // Seeing a question title from the fixture data on screen means the reload has landed in
        // the stores.
        waitFor { ScreenDump.texts(main.get()).contains("抗凝固薬の休薬期間の目安") }
        // The activity is torn down once the data is in, because only the stores it filled are
        // used from here on.
        main.pause().stop().destroy()
        // Checks only that the manifest declares the detail activity, since the screen itself is
        // never launched.
        assertNotNull(ApplicationProvider.getApplicationContext<M3ComApplication>().packageManager
            .resolveActivity(android.content.Intent(ApplicationProvider.getApplicationContext(), IxnenixDetailActivity::class.java), 0))

        // Position 1 of a two-id list, so the id shown should be the second one, 9102.
        val detail = IxnenixDetailViewModelFactory(component)
            .create(IxnenixCategoryId.Clinical, listOf(IxnenixContentId(9101), IxnenixContentId(9102)), 1, LauncherId.NONE)
        val shown = detail.state.value.contentIdList[detail.state.value.position]
        assertEquals(IxnenixContentId(9102), shown)

        // Built from the shown id's raw Int value and the same category that the detail model was
        // given.
        val page = IxnenixDetailFragmentViewModelFactory(component).create(shown.value, IxnenixCategoryId.Clinical)
        // The URL is null until the page has loaded, so waiting on it lets the next two assertions
        // check both the address and that the loading indicator went away.
        waitFor { page.uiState.value.url != null }
        assertEquals(Uri.parse("https://example.com/ixnenix/9102"), page.uiState.value.url)
        assertFalse(page.uiState.value.isLoadingVisible)

        // From position 1 the up arrow moves to 0. The second click shows that it stays at 0
        // rather than going negative or wrapping to the last id.
        detail.onUpClick()
        assertEquals(0, detail.state.value.position)
        detail.onUpClick()
        assertEquals(0, detail.state.value.position)
    }

    /** A post that the category's list doesn't hold (nor does it once fetched again) ends the loading with a NotFound error. */
    @Test
    fun aPostTheListDoesNotHoldIsAnError() {
        // 9999 is neither of the list's ids, so the page has nothing to show and must report an
        // error.
        val page = IxnenixDetailFragmentViewModelFactory(component).create(9999, IxnenixCategoryId.Clinical)
        var error: AppException? = null
        // Unconfined starts the collector at once on this thread, so it is already collecting
        // before waitFor starts pumping the looper.
        val collecting = CoroutineScope(Dispatchers.Unconfined).launch { page.errorEvents.collect { error = it } }
        waitFor { error != null }
        // Cancelled so that the collector does not outlive the test.
        collecting.cancel()
        assertTrue(error is AppException.Api.NotFound)
        assertFalse(page.uiState.value.isLoadingVisible)
        assertEquals(null, page.uiState.value.url)
    }

    /** An error that comes before the page collects its errors still reaches it once it does. */
    @Test
    fun anErrorBeforeThePageCollectsStillReachesIt() {
        val page = IxnenixDetailFragmentViewModelFactory(component).create(9999, IxnenixCategoryId.Clinical)
        // Loading is allowed to finish before anything collects, so the error is emitted while no
        // collector exists. The test passes only if errorEvents keeps that error for the collector
        // started below.
        waitFor { !page.uiState.value.isLoadingVisible }
        var error: AppException? = null
        val collecting = CoroutineScope(Dispatchers.Unconfined).launch { page.errorEvents.collect { error = it } }
        waitFor { error != null }
        collecting.cancel()
        assertTrue(error is AppException.Api.NotFound)
    }

    /**
     * Polls condition until it holds and fails with an IllegalStateException once timeoutMs of
     * wall time has passed. Each round advances the main looper 25ms at a time, with a real 25ms
     * sleep each time, until the looper clock is 50ms further on. This gives both main-thread work
     * and network work time to run. A condition that is already true returns without pumping at
     * all.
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
            // A fresh temporary folder for each class run, holding a copy of the ixnenix fixture
            // folder, is what the server answers from.
            data = Files.createTempDirectory("standin").toFile()
            File("stubs/data/ixnenix").copyRecursively(File(data, "ixnenix"))
            server = StandInServer(data, 0)
            // Published before any test builds its models; the server's address can only be read
            // once it is running.
            System.setProperty("m3.api.baseUrl", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            // The server is closed before its folder is deleted, and the property is cleared so
            // that later classes don't point at a closed server.
            server.close()
            System.clearProperty("m3.api.baseUrl")
            data.deleteRecursively()
        }
    }
}
