/*
 * Builds BottomNavigationViewModel by hand over real stores, action creators and preferences that
 * all share one Dispatcher. Repositories are replaced by objects that return empty results or
 * throw if called, and a Clock whose time each test can move. The tests check three things: the
 * campaign badge, shown once at least a day has passed since the stored last campaign view and
 * hidden by a new view; Menu deep links opening the browsing history or shortcut tab; and a
 * dispatched navigation item reaching the UI state. Because stores and model update
 * asynchronously, awaitTrue polls each condition while idling the main looper.
 */
package com.m3.app.android.feature.common.compose.component.bottomnavigation

import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.test.core.app.ApplicationProvider
import app.core.AesDecryptor
import app.deeplink.DeepLinkDispatcher
import app.domain.Clock
import app.domain.MedCertificationType
import app.tracking.keys.EopRepository
import app.useragent.UserAgent
import app.useragent.UserAgentProvider
import com.m3.app.android.domain.bottomnavigation.BottomNavigationAction
import com.m3.app.android.domain.bottomnavigation.BottomNavigationActionCreator
import com.m3.app.android.domain.bottomnavigation.BottomNavigationItem
import com.m3.app.android.domain.bottomnavigation.BottomNavigationService
import com.m3.app.android.domain.bottomnavigation.BottomNavigationStore
import com.m3.app.android.domain.bottomnavigation.ItemFetcher
import com.m3.app.android.domain.campaign.CampaignAction
import com.m3.app.android.domain.campaign.CampaignActionCreator
import com.m3.app.android.domain.campaign.model.CampaignFilterService
import com.m3.app.android.domain.campaign.CampaignRepository
import com.m3.app.android.domain.campaign.CampaignStore
import com.m3.app.android.domain.campaign.model.CampaignOrder
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.deeplink.DeepLinkAction
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.deeplink.DeepLinkStore
import com.m3.app.android.domain.service.ServiceActionCreator
import com.m3.app.android.domain.torvenor.NotEmptyTorveNorItem
import com.m3.app.android.domain.torvenor.TorveNorRepository
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.user.User
import com.m3.app.android.domain.user.UserRepository
import com.m3.app.android.domain.util.Dispatcher
import com.m3.app.android.feature.common.compose.component.serviceshortcutandbrowsinghistory.TabItem
import com.m3.app.android.infra.repository.AppPreferenceStore
import com.m3.app.shared.feature.eop.BottomNavigationEopLogger
import com.m3.app.shared.feature.eop.BrowsingHistoryEopLogger
import com.m3.app.shared.feature.eop.ServiceShortcutEopLogger
import com.m3.app.shared.infra.remote.eop.EopClient
import httpclient.ApiClient
import io.ktor.client.plugins.cookies.AcceptAllCookiesStorage
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BottomNavigationViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The one dispatcher shared by every store and action creator below; actions go from creators
     * to stores through it.
     */
    private val dispatcher = Dispatcher()
    /**
     * Fixed reference time; each test places the last campaign view relative to it.
     */
    private val now = ZonedDateTime.of(2024, 5, 1, 12, 0, 0, 0, ZoneId.of("Asia/Tokyo"))
    /**
     * var so a test can move the clock; the Clock object reads it on each call to now().
     */
    private var clockNow = now
    private val clock = object : Clock {
        override fun now(): ZonedDateTime = clockNow
    }
    /**
     * A real preference store over two test SharedPreferences files; storeCampaignViewedAt writes
     * through it.
     */
    private val preferences = AppPreferenceStore(
        context, AesDecryptor(),
        context.getSharedPreferences("p", Context.MODE_PRIVATE),
        context.getSharedPreferences("s", Context.MODE_PRIVATE),
    )
    /**
     * Returns empty lists, so campaign loads succeed with nothing.
     */
    private val campaigns = object : CampaignRepository {
        override suspend fun fetchFilterServices(): Result<List<CampaignFilterService>> = Result.Success(emptyList())
        override suspend fun fetchListItems(filterServices: List<CampaignFilterService>?, order: CampaignOrder): Result<List<Any>> =
            Result.Success(emptyList())
    }
    /**
     * error() throws, so any fetch of the navigation item fails the test; items arrive here only
     * through dispatched actions.
     */
    private val noItem = object : ItemFetcher {
        override suspend fun fetch(): Result<BottomNavigationItem> = error("not fetched here")
    }
    /**
     * Both methods throw, so any fetch or save of the TorveNor item fails the test.
     */
    private val noTorveNor = object : TorveNorRepository {
        override suspend fun fetchItem(): Result<NotEmptyTorveNorItem> = error("not fetched here")
        override suspend fun saveItem(item: NotEmptyTorveNorItem): Result<Unit> = error("not saved here")
    }
    private val user = User(
        1, "name", "sensei", Point.M3Point(0), MedCertificationType.Doctor, Point.ActionPoint(0), "a@b.c",
        LocalDate.of(1980, 1, 1),
    )
    /**
     * Returns the same fixed user for both fetch and load; update and clear do nothing.
     */
    private val users = object : UserRepository {
        override suspend fun fetchUser(forceRefresh: Boolean) = Result.Success(user)
        override suspend fun loadUser() = Result.Success(user)
        override suspend fun updateUser(user: User) = Unit
        override suspend fun clear() = Unit
    }
    /**
     * Built over a real client and user agent; within this test it is only handed to the three
     * loggers.
     */
    private val eopRepository = UserAgent("test").let { userAgent ->
        EopRepository(EopClient(ApiClient(userAgent, AcceptAllCookiesStorage(), Dispatchers.IO), UserAgentProvider(userAgent)))
    }

    // The stores subscribe to the dispatcher from GlobalScope; an action dispatched before they do
    // is dropped, so the view model is made once all five of their collectors are there.
    private val stores by lazy {
        val stores = Triple(BottomNavigationStore(dispatcher), CampaignStore(dispatcher), DeepLinkStore(dispatcher))
        // subscriptionCount counts all current collectors of events, so the wait ends once at
        // least five are active.
        awaitTrue { dispatcher.events.subscriptionCount.value >= 5 }
        stores
    }
    /**
     * Lazy, so a test can store the view time first; reading stores first makes the model wait
     * until the stores are subscribed.
     */
    private val viewModel by lazy {
        val (bottomNavigationStore, campaignStore, deepLinkStore) = stores
        BottomNavigationViewModel(
            BottomNavigationEopLogger(eopRepository),
            BottomNavigationActionCreator(dispatcher, noItem, noTorveNor, DeepLinkDispatcher(emptyList(), emptyList())),
            bottomNavigationStore,
            BrowsingHistoryEopLogger(eopRepository),
            CampaignActionCreator(dispatcher, campaigns, preferences, clock),
            campaignStore,
            deepLinkStore,
            ServiceShortcutEopLogger(eopRepository),
            ServiceActionCreator(dispatcher, preferences, users),
            clock,
        )
    }

    @After
    fun runPendingMainMessages() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls every 10 ms for up to 5 s, idling the main looper each round so main-thread work can
     * progress; check throws IllegalStateException on timeout.
     */
    private fun awaitTrue(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met in 5 s" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun storeCampaignViewedAt(time: ZonedDateTime) {
        // Stored as epoch milliseconds, so only the instant is kept and the zone is dropped.
        preferences.phoneField.value = time.toInstant().toEpochMilli()
    }

    /**
     * runBlocking because dispatch suspends and the tests call it from the test thread.
     */
    private fun dispatch(action: app.result.Action) = runBlocking { dispatcher.dispatch(action) }

    @Test
    fun campaignViewedWithinADayShowsNoBadge() {
        storeCampaignViewedAt(now.minusHours(23))

        // Reading the lazy value builds the stores and the model.
        viewModel
        // Waits until the campaign store's pageViewedAt is set before the badge is checked.
        awaitTrue { stores.second.pageViewedAt.value != null }
        shadowOf(Looper.getMainLooper()).idle()

        // 23 hours is less than a day, so no badge.
        assertFalse(viewModel.tabStateFlow.value.isCampaignBadgeVisible)
    }

    @Test
    fun campaignViewedADayAgoShowsTheBadgeUntilTheNextView() {
        // Exactly 24 hours counts as a day, so the badge is expected.
        storeCampaignViewedAt(now.minusHours(24))

        // Reading viewModel here also builds the stores and the model.
        awaitTrue { viewModel.tabStateFlow.value.isCampaignBadgeVisible }
        // A later page view hides it again.
        dispatch(CampaignAction.PageViewed(now))
        // A view at now puts the last view 0 hours ago, so the badge goes.
        awaitTrue { !viewModel.tabStateFlow.value.isCampaignBadgeVisible }
    }

    @Test
    fun resumeShowsTheBadgeOnceADayHasPassedSinceTheLastView() {
        // One hour ago, so no badge at first.
        storeCampaignViewedAt(now.minusHours(1))
        viewModel
        awaitTrue { stores.second.pageViewedAt.value != null }
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(viewModel.tabStateFlow.value.isCampaignBadgeVisible)

        // Moves the clock so the last view was 24 hours ago, with no new campaign action
        // dispatched.
        clockNow = now.plusHours(23)
        // The owner's lifecycle throws if read, so this passes only while onResume does not read
        // it.
        viewModel.onResume(object : LifecycleOwner {
            override val lifecycle: Lifecycle get() = error("not read")
        })

        // Checked without waiting, so onResume must update the state before it returns.
        assertTrue(viewModel.tabStateFlow.value.isCampaignBadgeVisible)
    }

    @Test
    fun menuDeepLinksOpenTheirTab() {
        viewModel
        // Idling first lets work posted while building the model run before any action is sent.
        shadowOf(Looper.getMainLooper()).idle()

        // A WebView destination opens no tab; the Menu link after it is the one that sets the tab.
        dispatch(DeepLinkAction.Dispatch(DeepLinkDestination.WebView(Uri.parse("https://example.com/")), null))
        dispatch(DeepLinkAction.Dispatch(DeepLinkDestination.Menu.BrowsingHistory, null))
        awaitTrue { viewModel.tabStateFlow.value.openedShortcutAndBrowsingHistoryTab != null }
        assertEquals(TabItem.BrowsingHistory, viewModel.tabStateFlow.value.openedShortcutAndBrowsingHistoryTab)

        // A second Menu link replaces the opened tab.
        dispatch(DeepLinkAction.Dispatch(DeepLinkDestination.Menu.ServiceShortcut, null))
        awaitTrue { viewModel.tabStateFlow.value.openedShortcutAndBrowsingHistoryTab == TabItem.ServiceShortcut }
    }

    @Test
    fun theLoadedNavigationItemReachesTheUiState() {
        // An item with only the campaign service set.
        val item = BottomNavigationItem(
            campaign = BottomNavigationService("Campaign", "New", Uri.parse("m3com://m3comapp/campaign")),
            message = null, valvaRo = null, mitaRo = null, todoAndTorveNor = null, telvanor = null,
        )
        viewModel

        // Sent straight to the stores, so the action creator and its throwing fetcher are never
        // involved.
        dispatch(BottomNavigationAction.UpdateItem(item))

        // Compared with ==, so any item equal to this one in the state passes.
        awaitTrue { viewModel.tabStateFlow.value.bottomNavigationItem == item }
    }
}
