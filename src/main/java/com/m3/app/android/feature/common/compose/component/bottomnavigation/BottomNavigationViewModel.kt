/*
 * Holds the bottom navigation's UI state in one StateFlow and keeps it in step with the
 * navigation, campaign and deep-link stores, while sending EOP tracking events for the shortcut
 * and browsing-history tabs. The init block starts three collectors in viewModelScope that write
 * into tabState with update, plus a one-off job that reports the stored campaign view time through
 * CampaignActionCreator. selectTab changes the opened tab from user input. onResume runs only once
 * the instance is added to a Lifecycle as an observer; it recomputes the campaign badge and logs a
 * page view again for the open tab.
 */
package com.m3.app.android.feature.common.compose.component.bottomnavigation

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.Clock
import com.m3.app.android.domain.bottomnavigation.BottomNavigationActionCreator
import com.m3.app.android.domain.bottomnavigation.BottomNavigationStore
import com.m3.app.android.domain.campaign.CampaignAction
import com.m3.app.android.domain.campaign.CampaignActionCreator
import com.m3.app.android.domain.campaign.CampaignStore
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.deeplink.DeepLinkStore
import com.m3.app.android.domain.service.ServiceActionCreator
import com.m3.app.android.feature.common.compose.component.serviceshortcutandbrowsinghistory.TabItem
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.BottomNavigationEopLogger
import com.m3.app.shared.feature.eop.BrowsingHistoryEopLogger
import com.m3.app.shared.feature.eop.ServiceShortcutEopLogger
import com.m3.app.shared.feature.eop.sendSimple
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.tracking.keys.TrackingKey

class BottomNavigationViewModel(
    private val bottomNavigationEopLogger: BottomNavigationEopLogger,
    val bottomNavigationActionCreator: BottomNavigationActionCreator,
    private val bottomNavigationStore: BottomNavigationStore,
    private val browsingHistoryEopLogger: BrowsingHistoryEopLogger,
    private val campaignActionCreator: CampaignActionCreator,
    private val campaignStore: CampaignStore,
    deepLinkStore: DeepLinkStore,
    private val serviceShortcutEopLogger: ServiceShortcutEopLogger,
    private val serviceActionCreator: ServiceActionCreator,
    private val clock: Clock,
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Single mutable source of UI state; every writer uses update with copy, so each change keeps
     * the fields that the other collectors set.
     */
    private val tabState = MutableStateFlow(BottomNavigationUiState())
    val tabStateFlow = tabState.asStateFlow()

    var screenName: TrackingKey? = null

    init {
        // Copies each emitted tab into bottomNavigationItem and leaves the badge flag and the
        // opened tab as they are.
        bottomNavigationStore.stateFlow.onEach { navigationTab ->
            tabState.update {
                it.copy(
                    bottomNavigationItem = navigationTab,
                )
            }
        }.launchIn(viewModelScope)

        // キャンペーンの日時とBottomNavigation上のBadge表示の同期
        campaignStore.pageViewedAt.filterNotNull().onEach { time ->
            tabState.update {
                // The comparison is inclusive: after a view at 10:00 one day, the badge shows from
                // exactly 10:00 the next day and stays hidden at 09:59. filterNotNull drops null
                // times, so the badge keeps its earlier value until a time is known.
                it.copy(
                    // 日時から24時間以上経過していれば Badge を表示する
                    isCampaignBadgeVisible = time.plusHours(24L) <= clock.now(),
                )
            }
        }.launchIn(viewModelScope)

        /**
         * 未処理のDeepLinkDestinationを購読し、該当するタブを開く
         */
        deepLinkStore.events.map { it.peekContent() }.onEach { event ->
            val content = event.appDeepLink
            // Only Menu destinations are acted on here; other destinations are left to other
            // collectors.
            if (content is DeepLinkDestination.Menu) {
                // A Menu destination both selects the matching tab and reloads the shortcut
                // services; unlike selectTab, this path sends no EOP event.
                tabState.update {
                    it.copy(
                        openedShortcutAndBrowsingHistoryTab = when (content) {
                            DeepLinkDestination.Menu.BrowsingHistory -> TabItem.BrowsingHistory
                            DeepLinkDestination.Menu.ServiceShortcut -> TabItem.ServiceShortcut
                        },
                    )
                }
                serviceActionCreator.loadShortcutServices()
            }
        }.launchIn(viewModelScope)

        // Runs once when the ViewModel is created, after the collectors above are started, so the
        // badge collector is already listening if this action updates pageViewedAt.
        viewModelScope.launch {
            // Converts the stored millis of the last campaign tab view (campaignTabLastOpenedDateTime)
            // in the device time zone; a value of 0 (never viewed) gives the epoch start, so the
            // badge shows.
            val pageViewDate = ZonedDateTime.ofInstant(
                Instant.ofEpochMilli(campaignActionCreator.preferenceRepository.phoneField.value),
                ZoneId.systemDefault(),
            )
            campaignActionCreator.execute(
                CampaignAction.PageViewed(
                    viewedAt = pageViewDate,
                ),
            )
        }
    }

    /**
     * A null tabItem clears the opened tab and logs nothing. For a tab, the Tap goes to the logger
     * of the panel being left and the PageView to the logger of the panel being opened, in that
     * order; selecting the tab that is already open logs both again.
     */
    fun selectTab(tabItem: TabItem?) {
        tabState.update {
            it.copy(openedShortcutAndBrowsingHistoryTab = tabItem)
        }
        when (tabItem) {
            TabItem.BrowsingHistory -> {
                serviceShortcutEopLogger.sendSimple(
                    service = EopService.ServiceShortcut,
                    action = EopAction.Tap,
                    page = TrackingKey.ShortcutKey,
                    contents = "browsing_history_tab",
                )
                browsingHistoryEopLogger.sendSimple(
                    service = EopService.BrowsingHistory,
                    action = EopAction.PageView,
                    page = TrackingKey.BrowsingHistoryKey,
                    contents = "history_list",
                )
            }

            TabItem.ServiceShortcut -> {
                browsingHistoryEopLogger.sendSimple(
                    service = EopService.BrowsingHistory,
                    action = EopAction.Tap,
                    page = TrackingKey.BrowsingHistoryKey,
                    contents = "shortcut_tab",
                )
                serviceShortcutEopLogger.sendSimple(
                    service = EopService.ServiceShortcut,
                    action = EopAction.PageView,
                    page = TrackingKey.ShortcutKey,
                    contents = "shortcut_panel",
                )
            }

            else -> {
                Unit
            }
        }
    }

    /**
     * ページ遷移発火時にBottomNavigationの表示状態などを更新する
     */
    override fun onResume(owner: LifecycleOwner) {
        // キャンペーン情報バッジ(Badge)の表示状態を更新する
        campaignStore.pageViewedAt.value?.let { localDateTime ->
            tabState.update {
                // Recomputed here because the init collector fires only when pageViewedAt changes,
                // so time passing while the screen is paused would otherwise leave the badge
                // stale; a null time leaves the flag unchanged.
                it.copy(
                    isCampaignBadgeVisible = localDateTime.plusHours(24L) <= clock.now(),
                )
            }
        }

        // ボトムナビゲーションの選択タブのEOP計測を行う
        when (tabStateFlow.value.openedShortcutAndBrowsingHistoryTab) {
            // Each resume repeats only the PageView that selectTab sends for the open tab, without
            // the Tap; with no tab open, nothing is logged.
            TabItem.BrowsingHistory -> {
                browsingHistoryEopLogger.sendSimple(
                    service = EopService.BrowsingHistory,
                    action = EopAction.PageView,
                    page = TrackingKey.BrowsingHistoryKey,
                    contents = "history_list",
                )
            }

            TabItem.ServiceShortcut -> {
                serviceShortcutEopLogger.sendSimple(
                    service = EopService.ServiceShortcut,
                    action = EopAction.PageView,
                    page = TrackingKey.ShortcutKey,
                    contents = "shortcut_panel",
                )
            }

            else -> {
                Unit
            }
        }
    }
}
