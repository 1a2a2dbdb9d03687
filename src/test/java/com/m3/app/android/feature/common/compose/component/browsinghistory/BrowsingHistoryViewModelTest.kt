/*
 * Exercises BrowsingHistoryViewModel directly, without Compose, wired like the screen test but
 * with a repository that returns no histories and counts its clearAll calls. The tests cover the
 * clear confirmation (open, confirm, cancel), removing a handled event from the events queue, and
 * turning a tapped history into a deep-link dispatch followed by a queued close. Where a test must
 * see an action posted on the shared Dispatcher, it starts a collector for that action type before
 * calling the view model and then awaits the first match within 5 seconds.
 */
package com.m3.app.android.feature.common.compose.component.browsinghistory

import android.net.Uri
import app.deeplink.DeepLinkDispatcher
import app.domain.SystemClock
import app.tracking.keys.EopRepository
import app.useragent.UserAgent
import app.useragent.UserAgentProvider
import com.m3.app.android.domain.bottomnavigation.BottomNavigationActionCreator
import com.m3.app.android.domain.bottomnavigation.ItemFetcher
import com.m3.app.android.domain.browsinghistory.BrowsingHistory
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryActionCreator
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryRepository
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryStore
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryId
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryService
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.deeplink.DeepLinkAction
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.torvenor.NotEmptyTorveNorItem
import com.m3.app.android.domain.torvenor.TorveNorRepository
import com.m3.app.android.domain.util.Dispatcher
import com.m3.app.shared.feature.eop.BrowsingHistoryEopLogger
import com.m3.app.shared.infra.remote.eop.EopClient
import httpclient.ApiClient
import io.ktor.client.plugins.cookies.AcceptAllCookiesStorage
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryAction as HistoryDomainAction

@RunWith(RobolectricTestRunner::class)
class BrowsingHistoryViewModelTest {
    private val dispatcher = Dispatcher()
    /**
     * Incremented only inside the fake clearAll, so it shows whether a clear actually reached the
     * repository.
     */
    private var cleared = 0
    /**
     * An empty history list keeps the tests independent of any loaded rows; only clearAll has a
     * side effect.
     */
    private val histories = object : BrowsingHistoryRepository {
        override suspend fun fetchHistories(): Result<List<BrowsingHistory>> = Result.Success(emptyList())
        override suspend fun addHistory(history: BrowsingHistory): Result<Unit> = Result.Success(Unit)
        override suspend fun clearAll(): Result<Unit> = Result.Success(Unit).also { cleared++ }
        override suspend fun refreshHistories(): Result<Unit> = Result.Success(Unit)
    }
    private val unused = object : ItemFetcher, TorveNorRepository {
        override suspend fun fetch() = error("not used")
        override suspend fun fetchItem(): Result<NotEmptyTorveNorItem> = error("not used")
        override suspend fun saveItem(item: NotEmptyTorveNorItem): Result<Unit> = error("not used")
    }
    /**
     * Built on first use, so each test gets a fresh instance over this test's dispatcher and
     * counter.
     */
    private val viewModel by lazy {
        val userAgent = UserAgent("test")
        BrowsingHistoryViewModel(
            BottomNavigationActionCreator(dispatcher, unused, unused, DeepLinkDispatcher(emptyList(), emptyList())),
            BrowsingHistoryEopLogger(
                EopRepository(EopClient(ApiClient(userAgent, AcceptAllCookiesStorage(), Dispatchers.IO), UserAgentProvider(userAgent)), "http://localhost:9/eop"),
            ),
            BrowsingHistoryActionCreator(dispatcher, histories, SystemClock()),
            BrowsingHistoryStore(dispatcher, browsingHistoryRepository = histories),
        )
    }

    @Test
    fun clearAsksFirstAndOkHidesTheDialogAndClearsTheHistories() = runBlocking {
        // UNDISPATCHED runs the block at once up to its first suspension, so the collector is
        // already subscribed to Clear before any view-model call can post it.
        val clearAction = async(start = CoroutineStart.UNDISPATCHED) {
            dispatcher.observe(HistoryDomainAction.Clear::class).first()
        }

        // Opening the confirmation only raises the dialog flag; cleared still being 0 shows that
        // nothing was cleared before the user confirmed.
        viewModel.onClickClear()
        assertTrue(viewModel._shouldShowDialog.value)
        assertEquals(0, cleared)

        // Confirming hides the dialog and starts the clear; the count is checked only after the
        // Clear action has been observed, because the repository call happens asynchronously.
        viewModel.onClickClearOk()
        assertFalse(viewModel._shouldShowDialog.value)
        withTimeout(5_000) { clearAction.await() }
        assertEquals(1, cleared)
    }

    @Test
    fun cancelHidesTheDialogAndClearsNothing() {
        // Opens the dialog first, so the cancel below has a shown dialog to hide.
        viewModel.onClickClear()

        viewModel.onClickClearCancel()

        assertFalse(viewModel._shouldShowDialog.value)
        // Cancelling must not reach clearAll at all.
        assertEquals(0, cleared)
    }

    @Test
    fun aHandledCloseEventLeavesTheQueue() {
        // Seeds the queue by writing the backing state directly, so this test does not depend on
        // how a close event is normally produced.
        viewModel._events.value = listOf(BrowsingHistoryAction.CloseBrowsingHistory)

        // consumeEvent removes the handled event; with one event queued, the queue ends up empty.
        viewModel.consumeEvent(viewModel.events.value.first())

        assertTrue(viewModel.events.value.isEmpty())
    }

    @Test
    fun aTappedHistoryOpensItsDestinationAndQueuesTheClose() = runBlocking {
        val uri = Uri.parse("https://example.invalid/enquete/1")
        // Subscribes before the tap, as in the clear test, so the deep-link dispatch cannot be
        // posted before anyone listens.
        val opened = async(start = CoroutineStart.UNDISPATCHED) {
            dispatcher.observe(DeepLinkAction.Dispatch::class).first()
        }

        // For an EnqueteDetail entry, the expected destination below carries the entry's URI as a
        // string.
        viewModel.onClickHistory(
            BrowsingHistory(BrowsingHistoryId("1"), ZonedDateTime.now(), "t", BrowsingHistoryService.EnqueteDetail(uri)),
        )

        assertEquals(DeepLinkDestination.Uri2.Detail(uri.toString()), withTimeout(5_000) { opened.await() }.appDeepLink)
        // Exactly one CloseBrowsingHistory is queued after the dispatch; any extra event would
        // fail the comparison.
        assertEquals(listOf(BrowsingHistoryAction.CloseBrowsingHistory), viewModel.events.value)
    }
}
