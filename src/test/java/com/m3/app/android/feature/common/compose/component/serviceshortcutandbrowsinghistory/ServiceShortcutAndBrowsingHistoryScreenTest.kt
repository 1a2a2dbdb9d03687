/*
 * Renders the combined sheet with its shortcut and browsing-history pages, supplying both view
 * models through a hand-built ViewModelStoreOwner installed as LocalViewModelStoreOwner. Both view
 * models share one Dispatcher and one BottomNavigationActionCreator; the shortcut list reads its
 * services from serviceStore, whose selection each test sets before composing. The history view
 * model loads a single stored entry from an in-memory repository. After each test the stored view
 * models are cleared and the main looper is drained, so one test's work cannot spill into the
 * next.
 */
package com.m3.app.android.feature.common.compose.component.serviceshortcutandbrowsinghistory

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.test.core.app.ApplicationProvider
import app.core.AesDecryptor
import app.deeplink.DeepLinkDispatcher
import app.domain.SystemClock
import app.navigation.NavigatorProvider2
import app.result.Resource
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
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.service.ServiceActionCreator
import com.m3.app.android.domain.service.ServiceRepository
import com.m3.app.android.domain.service.ServiceStore
import com.m3.app.android.domain.torvenor.NotEmptyTorveNorItem
import com.m3.app.android.domain.torvenor.TorveNorRepository
import com.m3.app.android.domain.user.User
import com.m3.app.android.domain.user.UserRepository
import com.m3.app.android.domain.util.Dispatcher
import com.m3.app.android.feature.common.compose.component.browsinghistory.BrowsingHistoryViewModel
import com.m3.app.android.feature.common.compose.component.serviceshortcut.shortcutlist.ShortcutListViewModel
import com.m3.app.android.infra.repository.AppPreferenceStore
import com.m3.app.android.navigator.SortShortcutNavigator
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

/**
 * The sheet: its two tabs, the shortcut list on the first page (each service named as its home tab),
 * and a tab tap that reports the tab and moves the pager to the browsing history.
 */
@RunWith(RobolectricTestRunner::class)
class ServiceShortcutAndBrowsingHistoryScreenTest {
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    /**
     * RegisterHostActivity wraps composeRule, so its setup runs before the activity is launched
     * and its teardown after.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterHostActivity).around(composeRule)

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val dispatcher = Dispatcher()
    /**
     * Fills the ItemFetcher, TorveNorRepository and UserRepository parameters: reads throw, while
     * updateUser and clear do nothing, so any unexpected read fails the test.
     */
    private val unused = object : ItemFetcher, TorveNorRepository, UserRepository {
        override suspend fun fetch() = error("not used")
        override suspend fun fetchItem(): Result<NotEmptyTorveNorItem> = error("not used")
        override suspend fun saveItem(item: NotEmptyTorveNorItem): Result<Unit> = error("not used")
        override suspend fun fetchUser(forceRefresh: Boolean): Result<User> = error("not used")
        override suspend fun loadUser(): Result<User> = error("not used")
        override suspend fun updateUser(user: User) = Unit
        override suspend fun clear() = Unit
    }
    /**
     * Empty on every path; the shortcuts shown come only from mutableSelection, which each test
     * sets.
     */
    private val noServices = object : ServiceRepository {
        override suspend fun loadServices(): List<M3Service>? = null
        override suspend fun loadCachedServices(): List<M3Service?> = emptyList()
        override suspend fun fetchServices(): Result<Set<M3Service>> = Result.Success(emptySet())
        override suspend fun saveServices(services: List<M3Service>) = Unit
        override suspend fun clearServices() = Unit
    }
    /**
     * The one entry the history page must show after the tab switch.
     */
    private val history = BrowsingHistory(
        BrowsingHistoryId("1"), ZonedDateTime.now(), "A stored history",
        BrowsingHistoryService.ChikenDetail(android.net.Uri.parse("https://example.invalid/1")),
    )
    /**
     * Every call succeeds; fetchHistories always yields the single entry, and unlike the other
     * tests clearAll counts nothing.
     */
    private val histories = object : BrowsingHistoryRepository {
        override suspend fun fetchHistories(): Result<List<BrowsingHistory>> = Result.Success(listOf(history))
        override suspend fun addHistory(history: BrowsingHistory): Result<Unit> = Result.Success(Unit)
        override suspend fun clearAll(): Result<Unit> = Result.Success(Unit)
        override suspend fun refreshHistories(): Result<Unit> = Result.Success(Unit)
    }
    /**
     * One instance is passed to both view models, so their navigation actions go through the same
     * creator and dispatcher.
     */
    private val bottomNavigationActionCreator =
        BottomNavigationActionCreator(dispatcher, unused, unused, DeepLinkDispatcher(emptyList(), emptyList()))
    /**
     * Kept as a field so each test can set its selection before the screen reads it.
     */
    private val serviceStore = ServiceStore(dispatcher, noServices)
    /**
     * Stands in for the activity as the view-model owner; the screen's view-model lookups resolve
     * against this store and this factory.
     */
    private val owner = object : ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
        override val viewModelStore = ViewModelStore()
        // viewModelFactory picks an initializer by the requested class, which each initializer
        // takes from the type its block returns.
        override val defaultViewModelProviderFactory = viewModelFactory {
            initializer {
                // Created only when the shortcut view model is first requested, over the "p" and
                // "s" preference files of the test context.
                val preferences = AppPreferenceStore(
                    context, AesDecryptor(),
                    context.getSharedPreferences("p", Context.MODE_PRIVATE),
                    context.getSharedPreferences("s", Context.MODE_PRIVATE),
                )
                // Uses the shared creator and serviceStore, so the selection set by a test is what
                // this view model shows.
                ShortcutListViewModel(bottomNavigationActionCreator, ServiceActionCreator(dispatcher, preferences, unused), serviceStore)
            }
            initializer {
                // Same wiring as the standalone browsing-history tests, but reusing the shared
                // creator and dispatcher.
                val userAgent = UserAgent("test")
                BrowsingHistoryViewModel(
                    bottomNavigationActionCreator,
                    BrowsingHistoryEopLogger(
                        EopRepository(EopClient(ApiClient(userAgent, AcceptAllCookiesStorage(), Dispatchers.IO), UserAgentProvider(userAgent)), "http://localhost:9/eop"),
                    ),
                    BrowsingHistoryActionCreator(dispatcher, histories, SystemClock()),
                    BrowsingHistoryStore(dispatcher, browsingHistoryRepository = histories),
                )
            }
        }
    }
    /**
     * Hands back a new SortShortcutNavigator on each call; neither test taps sort.
     */
    private val navigator = object : NavigatorProvider2 {
        override fun getNavigator() = SortShortcutNavigator()
    }

    @After
    fun clearViewModels() {
        // Clearing the store calls onCleared on each stored view model and cancels its
        // viewModelScope; draining the looper afterwards runs any messages that were still
        // pending.
        owner.viewModelStore.clear()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun showsBothTabsAndATabTapReportsTheTabAndOpensItsPage() {
        // Three services in this order; the assertions after setContent expect one rendered label
        // for each.
        serviceStore.mutableSelection.value =
            Resource.Success(listOf(M3Service.LIMITED_TIME, M3Service.TOP, M3Service.POINT_CLUB))
        // Records every tab the screen reports; the test expects exactly one entry.
        val changes = mutableListOf<TabItem>()
        composeRule.setContent {
            AppTheme {
                CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                    // openedTab starts the pager on the shortcut page, which is why the shortcut
                    // labels can be found without a tab tap.
                    ServiceShortcutAndBrowsingHistoryScreen(
                        navigator = navigator,
                        openedTab = TabItem.ServiceShortcut,
                        onCloseBottomSheet = {},
                        onTabChanged = { changes += it },
                    )
                }
            }
        }

        composeRule.onNodeWithText("ショートカット").assertExists()
        composeRule.onNodeWithText("期間限定").assertExists()
        composeRule.onNodeWithText("TOP").assertExists()
        composeRule.onNodeWithText("CyteVan").assertExists()
        // Taps the history tab; waitForIdle lets the page change and the history load settle
        // before the asserts.
        composeRule.onNodeWithText("閲覧履歴").performClick()
        composeRule.waitForIdle()

        // Only the tap is reported, not the initial tab, so the list has one element.
        assertEquals(listOf(TabItem.BrowsingHistory), changes)
        // The stored entry is visible only once the pager has moved to the history page.
        composeRule.onNodeWithText("A stored history").assertExists()
    }

    @Test
    fun aTappedShortcutClosesTheSheet() {
        // A single shortcut, so exactly one shortcut label is on the page to tap.
        serviceStore.mutableSelection.value = Resource.Success(listOf(M3Service.NEWS))
        var closed = 0
        composeRule.setContent {
            AppTheme {
                CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                    // openedTab is null here, and the test taps a shortcut without choosing a tab
                    // first.
                    ServiceShortcutAndBrowsingHistoryScreen(
                        navigator = navigator,
                        openedTab = null,
                        onCloseBottomSheet = { closed++ },
                        onTabChanged = {},
                    )
                }
            }
        }

        // The tap on the one shortcut must close the sheet exactly once; waitForIdle lets the
        // queued event be handled before the count is read.
        composeRule.onNodeWithText("ニュース").performClick()
        composeRule.waitForIdle()

        assertEquals(1, closed)
    }
}
