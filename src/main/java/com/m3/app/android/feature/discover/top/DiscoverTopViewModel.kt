/*
 * Backs the discover top screen by combining store flows into one observable UI state and queueing
 * one-shot actions for the screen. Store flows are collected in init for as long as the view model
 * lives. Clicks either queue navigation actions or start a detail load. A detail load raises the
 * loading flag, and store detail, error and load events clear it again. The screen reads the
 * events list and calls removeEvent after acting on each entry.
 */
package com.m3.app.android.feature.discover.top

import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import app.discover.content.*
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.RotatingPicker
import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.domain.discover.DiscoverActionCreator
import com.m3.app.android.domain.discover.DiscoverStore
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger
import com.m3.app.shared.feature.eop.sendSimple
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.tracking.keys.TrackingKey

internal class DiscoverTopViewModel(
    private val discoverEopLogger: EopLogger,
    private val contentsActionCreator: ContentsActionCreator,
    contentsStore: ContentsStore,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    internal val deepLinkActionCreator: DeepLinkActionCreator,
    private val discoverActionCreator: DiscoverActionCreator,
    private val discoverStore: DiscoverStore,
) :
    ViewModel(), DefaultLifecycleObserver {
    /**
     * Internal so DeepLinkEventCollector can clear it. It is true only from onClickContent until
     * the store answers through a detail, error or load event.
     */
    internal val isLoading = MutableStateFlow(false)
    /**
     * Mirrors contentsStore.loading and is shown as isRefreshing, for example during a refresh
     * started by onRefresh.
     */
    private val hasNewContents = MutableStateFlow(false)
    /**
     * The top area currently shown. It advances whenever the store's picker changes and on every
     * onResume.
     */
    private val customizeAreaState = MutableStateFlow<CustomizeArea?>(null)
    private val discoverTopCustomizeArea: StateFlow<RotatingPicker<CustomizeArea>> =
        customizeAreaStore.observeCustomizeArea(CustomizeAreaDisplaySite.DiscoverTop, viewModelScope)

    // N 件毎に配信エリアを差し込むレイアウトで参照する
    private val middleCustomizeArea = customizeAreaStore.observeCustomizeArea(CustomizeAreaDisplaySite.DiscoverMiddle, viewModelScope)

    /**
     * Recomputed whenever any of the five flows emits. Lazily starts the combine on the first
     * collector and keeps it running until viewModelScope ends, with a default state until then.
     */
    val uiState =
        combine(
            discoverStore.detailItems,
            isLoading,
            hasNewContents,
            customizeAreaState,
            middleCustomizeArea,
        ) { discoverContents, isLoading, hasNewContents, customizeArea, middleCustomizeAreaList ->
            middleCustomizeAreaList.position = 0
            // The position is reset to 0 just above, so every rebuild picks middle areas from the
            // same starting point rather than where the previous rebuild stopped.
            DiscoverTopUiState(
                items = if (discoverContents.isNotEmpty()) {
                    buildList {
                        discoverContents.forEachIndexed { index, content ->
                            // 3 件毎にコンテンツの前へ配信エリアを差し込む
                            val area = when (index % 3) {
                                // Slots fall on indexes 0, 3, 6, …; with 7 contents, areas are
                                // tried before contents 0, 3 and 6, giving at most 10 items.
                                0 -> RotatingPicker.nextItem(middleCustomizeAreaList)
                                else -> null
                            }

                            // A null pick, for example when no middle area is available, inserts
                            // nothing and the content is still added.
                            if (area != null) {
                                // The index is part of the key, so the same area picked for two
                                // slots still gets distinct list keys.
                                add(
                                    DiscoverTopState.CustomizeArea(
                                        area,
                                        key = "customize_area_${index}_${area.hashCode()}"
                                    )
                                )
                            }
                            add(DiscoverTopState.Content(content))
                        }
                    }
                } else {
                    // No contents means no list and no picks from the middle picker.
                    emptyList()
                },
                isLoading = isLoading,
                isRefreshing = hasNewContents,
                topCustomizeArea = customizeArea,
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = DiscoverTopUiState(),
        )

    /**
     * A queue of pending one-shot actions rather than single events. Appends go through update so
     * concurrent producers do not lose entries.
     */
    internal val events = MutableStateFlow(listOf<DiscoverTopAction>())

    init {
        contentsStore.loading.onEach { newContents ->
            hasNewContents.value = newContents
        }.launchIn(viewModelScope)

        // Values from both flows are queued as the error of a ShowError action, and each one ends
        // the loading state.
        merge(discoverStore.errorEventsFlow, discoverStore.loadEventsFlow).onEach { error ->
            isLoading.value = false
            events.update { eventList ->
                eventList + DiscoverTopAction.ShowError(error)
            }
        }.launchIn(viewModelScope)

        // Only events not yet marked handled reach DeepLinkEventCollector, which marks them after
        // acting, so a repeated delivery does not navigate twice.
        viewModelScope.launch {
            discoverStore.detailEventsFlow
                .collect(
                    collector = UnhandledEventCollector(
                        downstream = DeepLinkEventCollector(viewModel = this@DiscoverTopViewModel)
                    )
                )
        }

        // A separate collection of the same flow, so loading is cleared for every detail event,
        // including handled ones that the chain above skips.
        discoverStore.detailEventsFlow.onEach {
            isLoading.value = false
        }.launchIn(viewModelScope)

        // Each new picker from the store immediately advances the top area.
        discoverTopCustomizeArea.onEach {
            customizeAreaState.value = RotatingPicker.nextItem(it)
        }.launchIn(viewModelScope)
    }

    fun removeEvent(event: DiscoverTopAction) {
        // Matching is by id, so only the queued event itself is removed.
        events.update { eventList -> eventList.filterNot { it.id == event.id } }
    }

    /**
     * The result comes back asynchronously through discoverStore.detailEventsFlow, not as a return
     * value.
     */
    fun openDeepLink(uri: Uri, sourceParam: ProjectPerformanceParameter?) {
        discoverActionCreator.navigateToDetail(uri, sourceParam)
    }

    fun onAppearCustomizeArea(customizeArea: CustomizeArea) {
        customizeAreaEventLogger.logView(customizeArea)
    }

    /**
     * The click is logged before the areas may be replaced, and the navigation action is queued
     * last.
     */
    fun onClickCustomizeArea(customizeArea: CustomizeArea) {
        customizeAreaEventLogger.logClick(customizeArea)
        customizeAreaActionCreator.replaceCustomizeAreasIfNeeded(customizeArea)
        events.update { it + DiscoverTopAction.NavigateToCustomizeArea(customizeArea) }
    }

    /**
     * A trivia opens its own detail screen by id; every other content opens its detail URL
     * through the deep link dispatch, with the loading indicator shown until the store answers.
     */
    fun onClickContent(content: DiscoverContent) {
        // Every branch except trivia yields a URL. The trivia branch returns early, so isLoading
        // stays untouched for it.
        val detailUrl = when (content) {
            is DiscoverTriviaContent -> {
                events.update { it + DiscoverTopAction.NavigateToTriviaDetail(content.id) }
                return
            }
            is DiscoverClinicalNewsContent -> content.detailUrl
            is DiscoverCommunityContent -> content.detailUrl
            is DiscoverConferenceContent -> content.detailUrl
            is DiscoverDorranexContent -> content.detailUrl
            is DiscoverElraVelContent -> content.detailUrl
            is DiscoverElvaRexContent -> content.detailUrl
            is DiscoverEnqueteContent -> content.detailUrl
            is DiscoverIryoIshinContent -> content.detailUrl
            is DiscoverIryoNewsContent -> content.detailUrl
            is DiscoverIxnenixContent -> content.detailUrl
            is DiscoverJournalContent -> content.detailUrl
            is DiscoverKenshuuSaizensenContent -> content.detailUrl
            is DiscoverLifestyleContent -> content.detailUrl
            is DiscoverLocalNewsContent -> content.detailUrl
            is DiscoverLoungeContent -> content.detailUrl
            is DiscoverM3TvContent -> content.detailUrl
            is DiscoverMyDorranexContent -> content.detailUrl
            is DiscoverObrivioContent -> content.detailUrl
            is DiscoverQuizContent -> content.detailUrl
            is DiscoverTelvanorContent -> content.detailUrl
            is ItemBadge -> content.detailUrl
        }
        // Raised before dispatch and cleared by the detail, error or load event that answers it.
        isLoading.value = true
        openDeepLink(detailUrl, null)
    }

    /** Pull to refresh and the error's retry reload every service's contents. */
    fun onRefresh() {
        // Progress appears through contentsStore.loading → hasNewContents → isRefreshing.
        contentsActionCreator.updateAllServices()
    }

    /**
     * Runs only if the view model is added as an observer of the screen's lifecycle. It sends a
     * page view on every resume, not only the first.
     */
    override fun onResume(owner: LifecycleOwner) {
        discoverEopLogger.sendSimple(
            service = EopService.Discover,
            action = EopAction.PageView,
            page = TrackingKey.DiscoverTop,
            contents = "discover_top"
        )

        // 画面復帰時にトップの配信エリアを次の候補へ切り替える
        customizeAreaState.value = RotatingPicker.nextItem(discoverTopCustomizeArea.value)
    }
}
