/*
 * Renders the browsing-history screen under Robolectric with a real BrowsingHistoryViewModel built
 * over an in-memory repository that always returns one stored entry and counts its clearAll calls.
 * The view model's action creators and store all share one Dispatcher, so a clear started from the
 * screen travels through the dispatcher to the repository. The single test waits for the entry to
 * appear, taps through the delete confirmation, then waits for the row to go away and checks that
 * clearAll ran exactly once.
 */
package com.m3.app.android.feature.common.compose.component.browsinghistory

import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.deeplink.DeepLinkDispatcher
import app.domain.SystemClock
import app.tracking.keys.EopRepository
import app.useragent.UserAgent
import app.useragent.UserAgentProvider
import com.m3.app.android.domain.bottomnavigation.BottomNavigationActionCreator
import com.m3.app.android.domain.bottomnavigation.ItemFetcher
import com.m3.app.android.domain.browsinghistory.BrowsingHistory
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryActionCreator
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryId
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryRepository
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryService
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryStore
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.torvenor.NotEmptyTorveNorItem
import com.m3.app.android.domain.torvenor.TorveNorRepository
import com.m3.app.android.domain.util.Dispatcher
import com.m3.app.shared.feature.eop.BrowsingHistoryEopLogger
import com.m3.app.shared.infra.remote.eop.EopClient
import httpclient.ApiClient
import io.ktor.client.plugins.cookies.AcceptAllCookiesStorage
import java.time.ZonedDateTime
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import theme.AppTheme
import theme.RegisterHostActivity

@RunWith(RobolectricTestRunner::class)
class BrowsingHistoryScreenTest {
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    /**
     * RegisterHostActivity is the outer rule, so its setup runs before composeRule launches the
     * ComponentActivity and its teardown runs after the activity is gone.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterHostActivity).around(composeRule)

    /**
     * Shared by both action creators and the store, so actions posted by one are seen by the
     * others; separate instances would leave the store unaware of a clear.
     */
    private val dispatcher = Dispatcher()
    /**
     * Bumped only by the fake clearAll; the test expects exactly 1 after one confirmed clear.
     */
    private var cleared = 0
    /**
     * The title and the detail's author string are the two texts the test looks for on screen.
     */
    private val history = BrowsingHistory(
        BrowsingHistoryId("1"), ZonedDateTime.now(), "A stored history",
        BrowsingHistoryService.ValreVexDetail(Uri.parse("https://example.invalid/1"), "An author"),
    )
    /**
     * fetchHistories always yields the one entry, and every other call succeeds with no effect,
     * except that clearAll also counts itself.
     */
    private val histories = object : BrowsingHistoryRepository {
        override suspend fun fetchHistories(): Result<List<BrowsingHistory>> = Result.Success(listOf(history))
        override suspend fun addHistory(history: BrowsingHistory): Result<Unit> = Result.Success(Unit)
        override suspend fun clearAll(): Result<Unit> = Result.Success(Unit).also { cleared++ }
        override suspend fun refreshHistories(): Result<Unit> = Result.Success(Unit)
    }
    /**
     * One object fills both the ItemFetcher and TorveNorRepository parameters; each of its methods
     * throws, so any test path that reaches them fails at once.
     */
    private val unused = object : ItemFetcher, TorveNorRepository {
        override suspend fun fetch() = error("not used")
        override suspend fun fetchItem(): Result<NotEmptyTorveNorItem> = error("not used")
        override suspend fun saveItem(item: NotEmptyTorveNorItem): Result<Unit> = error("not used")
    }
    /**
     * Lazy, so the whole graph is built on first access inside setContent, within the test body,
     * instead of when the test instance is created.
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

    /**
     * Drains messages left on the main looper so work queued by this test cannot run during the
     * next one.
     */
    @After
    fun runPendingMainMessages() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun showsTheStoredHistoryAndClearingAfterConfirmationEmptiesTheList() {
        composeRule.setContent {
            AppTheme {
                BrowsingHistoryScreen(closeBrowsingHistory = {}, viewModel = viewModel)
            }
        }
        // The history loads asynchronously, so this polls for up to 5 seconds; onAllNodesWithText
        // is used because fetchSemanticsNodes returns an empty list instead of failing while no
        // row exists yet.
        composeRule.waitUntil(5_000) { composeRule.onAllNodesWithText("A stored history").fetchSemanticsNodes().isNotEmpty() }
        // The row's subtitle and service label
        composeRule.onNodeWithText("An author").assertExists()

        // The first tap only opens the confirmation; the history is cleared on the second tap,
        // which confirms.
        composeRule.onNodeWithText("履歴を削除").performClick()
        composeRule.onNodeWithText("クリア").performClick()

        // The fake fetchHistories would still return the entry, so this wait passes only if the
        // cleared list is not replaced by a fresh fetch from this repository.
        composeRule.waitUntil(5_000) { composeRule.onAllNodesWithText("A stored history").fetchSemanticsNodes().isEmpty() }
        // Exactly one call: a clear run twice would leave 2 here.
        assertEquals(1, cleared)
    }
}
