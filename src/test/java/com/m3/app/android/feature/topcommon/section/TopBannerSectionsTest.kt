/*
 * Checks three banner sections of the top screen, each rendered from a CustomizeAreaStore whose
 * state is set directly. Views, clicks, navigation and tracker calls all go into one events list
 * as strings, so a test can check both what was logged and in what order. The logger wraps a
 * repository that only records view and click log URLs, and the navigator records the detail URL
 * in place of opening a screen. Each test waits for its banner to appear, clears events, taps, and
 * compares what that tap added.
 */
package com.m3.app.android.feature.topcommon.section

import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import app.deeplink.DeepLinkDispatcher
import com.m3.app.android.domain.app.AppRepository
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaCategoryId
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaGroupId
import com.m3.app.android.domain.customizearea.CustomizeAreaLoggable
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaRepository
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.customizearea.InHouseBannerDisplaySite
import com.m3.app.android.domain.customizearea.MtBanner
import com.m3.app.android.domain.customizearea.MtBannerDisplaySite
import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.domain.util.Dispatcher
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.shared.feature.eop.TopEopTracker
import com.m3.app.shared.feature.eop.TopEopTracking
import app.tracking.keys.EopRepository
import app.useragent.UserAgent
import app.useragent.UserAgentProvider
import com.m3.app.shared.infra.remote.eop.EopClient
import httpclient.ApiClient
import io.ktor.client.plugins.cookies.AcceptAllCookiesStorage
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import theme.RegisterHostActivity

/** The customize-area, MT banner and M2Plus banner sections of the top screen. */
@RunWith(RobolectricTestRunner::class)
class TopBannerSectionsTest {
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterHostActivity).around(composeRule)

    /**
     * Runs any messages still queued on the main looper before the test ends.
     */
    @After
    fun runPendingMainMessages() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Shared by the tracker, the logger and the navigator. Entries read "view <url>", "click
     * <url>", "open <url>", or a bare tracker method name.
     */
    private val events = mutableListOf<String>()

    /** Records the tracker calls by name. */
    private val tracker = Proxy.newProxyInstance(
        TopEopTracking::class.java.classLoader,
        arrayOf(TopEopTracking::class.java),
    ) { proxy, method, _ ->
        when (method.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals", "toString" -> error("not used")
            else -> events += method.name
        }
        Unit
    } as TopEopTracking

    /**
     * All three fetch methods fail if reached; only recordView and recordClick are expected, and
     * they record the loggable's view and click log URLs.
     */
    private val logger = CustomizeAreaLogger(object : CustomizeAreaRepository {
        override suspend fun fetchCustomizeAreas(displaySites: List<CustomizeAreaDisplaySite>, from: String) = error("not used")
        override suspend fun fetchMtBanners(displaySites: List<MtBannerDisplaySite>, from: String) = error("not used")
        override suspend fun fetchInHouseBanners(displaySites: List<InHouseBannerDisplaySite>, from: String) = error("not used")
        override fun recordView(customizeAreaLoggable: CustomizeAreaLoggable) {
            events += "view ${customizeAreaLoggable.viewLogUrl}"
        }
        override fun recordClick(customizeAreaLoggable: CustomizeAreaLoggable) {
            events += "click ${customizeAreaLoggable.clickLogUrl}"
        }
    })

    /**
     * The action creator gets an AppRepository whose methods all fail and an empty
     * DeepLinkDispatcher. Only the overridden openCustomizeArea is expected to run.
     */
    private val navigator = object : DeepLinkNavigatorImpl(
        DeepLinkActionCreator(Dispatcher(), object : AppRepository {
            override suspend fun fetchFromUri(uri: Uri) = error("not used")
            override suspend fun fetchUpdateInfo() = error("not used")
            override suspend fun fetchByName(name: String) = error("not used")
            override suspend fun fetchByNameAndUrl(nameUrl: String, deepLinkSourceKey: String) = error("not used")
        }, DeepLinkDispatcher(emptyList(), emptyList())),
    ) {
        override fun openCustomizeArea(context: Context, navigatable: HasDetailUrl) {
            events += "open ${navigatable.detailUrl}"
        }
    }

    /**
     * JUnit 4 makes a new test-class instance for each test, so every test starts with its own
     * store and an empty events list.
     */
    private val store = CustomizeAreaStore(Dispatcher())

    /**
     * Every banner URL is a path under one test host, so events can be compared as plain strings.
     */
    private fun uri(path: String) = Uri.parse("https://example.test/$path")

    @Test
    fun customizeAreaShowsTheTopAreaAndATapOpensAndLogsIt() {
        val area = CustomizeArea(
            groupId = CustomizeAreaGroupId(1),
            categoryId = CustomizeAreaCategoryId(1),
            expiredDateTime = null,
            deadline = null,
            text = "Spring seminar",
            serviceInfo = "Seminars",
            onePointImageUrl = uri("area.png"),
            detailUrl = uri("area"),
            viewLogUrl = uri("area/view"),
            clickLogUrl = uri("area/click"),
            needsToReplaceAfterTap = false,
        )
        // Only the Top display site holds an area.
        store.customizeAreaState.value = mapOf(CustomizeAreaDisplaySite.Top to listOf(area))
        val section = CustomizeAreaSection(tracker, false, false, store, logger, navigator, Dispatchers.Main)
        // Records hasItems() from the latest composition, so the test can check that it is true
        // once the area shows.
        var hasItems: Boolean? = null
        composeRule.setContent {
            val has = section.hasItems()
            hasItems = has
            if (has) section.render()
        }

        composeRule.waitUntil(5_000) { composeRule.onAllNodesWithText("Spring seminar").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(true, hasItems)

        events.clear()
        // onFirst() lets the tap go through even if the text matches several nodes. The tap is
        // expected to navigate, then log the click, then call the tracker, in that order.
        composeRule.onAllNodesWithText("Spring seminar").onFirst().performClick()
        // The impression logs ("view ...") may land after the clear; only the tap's events are compared.
        assertEquals(listOf("open https://example.test/area", "click https://example.test/area/click", "tapCustomizeArea"), events.filterNot { it.startsWith("view") })
    }

    @Test
    fun mtBannerLogsItsFirstShowOnceAndOpensTheTappedBanner() {
        val banner = MtBanner(
            groupId = CustomizeAreaGroupId(2),
            serviceInfo = "Sponsored",
            onePointImageUrl = uri("mt.png"),
            bannerTypeText = null,
            detailUrl = uri("mt"),
            viewLogUrl = uri("mt/view"),
            clickLogUrl = uri("mt/click"),
        )
        // Only the Top MtBanner site holds a banner.
        store.mtBannerState.value = mapOf(MtBannerDisplaySite.Top to listOf(banner))
        // The section keeps its tracker as an EopLogger, as the top screen's TopEopTracker is; nothing is sent here.
        val eopTracker = TopEopTracker(
            EopRepository(
                EopClient(ApiClient(UserAgent("M3ComTest/1.0"), AcceptAllCookiesStorage(), Dispatchers.IO), UserAgentProvider(UserAgent("M3ComTest/1.0"))),
                "http://localhost/eop",
            ),
        )
        // This section gets the real TopEopTracker rather than the recording proxy, so no tracker
        // names can appear in events here.
        val section = MtBannerSection(eopTracker, store, logger, navigator, Dispatchers.Main)
        composeRule.setContent {
            if (section.hasItems()) section.render()
        }

        composeRule.waitUntil(5_000) { composeRule.onAllNodesWithText("Sponsored").fetchSemanticsNodes().isNotEmpty() }
        // Exactly one view log is expected after the banner first shows.
        assertEquals(listOf("view https://example.test/mt/view"), events)

        events.clear()
        composeRule.onAllNodesWithText("Sponsored").onFirst().performClick()
        // The MtBanner tap is expected to record only the navigation, with no click log entry in
        // events.
        assertEquals(listOf("open https://example.test/mt"), events)
    }

    @Test
    fun m2PlusBannerShowsOnResumeAndATapOpensAndLogsItFromTheActivity() {
        // An InHouseBanner carries no text, so the test cannot find it by text.
        val banner = InHouseBanner(
            groupId = CustomizeAreaGroupId(3),
            onePointImageUrl = uri("m2.png"),
            detailUrl = uri("m2"),
            viewLogUrl = uri("m2/view"),
            clickLogUrl = uri("m2/click"),
        )
        // The banner is placed under the TopM2Plus in-house display site.
        store.inHouseBannerState.value = mapOf(InHouseBannerDisplaySite.TopM2Plus to listOf(banner))
        val section = M2PlusSection(tracker, store, logger, navigator, Dispatchers.Main)
        composeRule.setContent {
            if (section.hasItems()) section.render()
        }

        // With no text to match, the banner is found as the first node that has a click action.
        composeRule.waitUntil(5_000) { composeRule.onAllNodes(hasClickAction()).fetchSemanticsNodes().isNotEmpty() }

        events.clear()
        // The tap is expected to navigate, then log the click, then call tapM2plus, in that order.
        composeRule.onAllNodes(hasClickAction()).onFirst().performClick()
        // The impression logs ("view ...") may land after the clear; only the tap's events are compared.
        assertEquals(listOf("open https://example.test/m2", "click https://example.test/m2/click", "tapM2plus"), events.filterNot { it.startsWith("view") })
    }
}
