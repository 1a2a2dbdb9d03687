package com.m3.app.android.feature.discover.top

import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.ProjectPerformanceParameter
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

/**
 * Screen state for the discover top page; it also observes the lifecycle so each resume logs a
 * page view and rotates the top customize area.
 */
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
    internal val isLoading = MutableStateFlow(false)
    private val hasNewContents = MutableStateFlow(false)
    private val customizeAreaState = MutableStateFlow<CustomizeArea?>(null)
    private val discoverTopCustomizeArea: StateFlow<RotatingPicker<CustomizeArea>> =
        customizeAreaStore.observeCustomizeArea(CustomizeAreaDisplaySite.DiscoverTop, viewModelScope)

    // N 件毎に配信エリアを差し込むレイアウトで参照する
    private val middleCustomizeArea = customizeAreaStore.observeCustomizeArea(CustomizeAreaDisplaySite.DiscoverMiddle, viewModelScope)

    val uiState =
        combine(
            discoverStore.detailItems,
            isLoading,
            hasNewContents,
            customizeAreaState,
            middleCustomizeArea,
        ) { discoverContents, isLoading, hasNewContents, customizeArea, middleCustomizeAreaList ->
            middleCustomizeAreaList.position = 0
            DiscoverTopUiState(
                items = if (discoverContents.isNotEmpty()) {
                    buildList {
                        discoverContents.forEachIndexed { index, content ->
                            // 3 件毎にコンテンツの前へ配信エリアを差し込む
                            val area = when (index % 3) {
                                0 -> middleCustomizeAreaList.nextItem()
                                else -> null
                            }

                            // nextItem() may return null, in which case the content is added
                            // without an area.
                            if (area != null) {
                                add(
                                    DiscoverTopState.CustomizeArea(
                                        area,
                                        key = UUID.randomUUID().toString()
                                    )
                                )
                            }
                            add(DiscoverTopState.Content(content))
                        }
                    }
                } else {
                    // No areas are shown at all when there is no content.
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
     * Events queue up as a list until the UI removes them through removeEvent.
     */
    internal val events = MutableStateFlow(listOf<DiscoverTopAction>())

    init {
        contentsStore.loading.onEach { newContents ->
            hasNewContents.value = newContents
        }.launchIn(viewModelScope)

        // Both error and load events clear the loading flag and are surfaced through the same
        // ShowError action.
        merge(discoverStore.errorEventsFlow, discoverStore.loadEventsFlow).onEach { error ->
            isLoading.value = false
            events.update { eventList ->
                eventList + DiscoverTopAction.ShowError(error)
            }
        }.launchIn(viewModelScope)

        // Only events not yet marked handled reach the deep link collector, which marks them
        // handled after dispatching.
        viewModelScope.launch {
            discoverStore.detailEventsFlow
                .collect(
                    collector = UnhandledEventCollector(
                        downstream = DeepLinkEventCollector(viewModel = this@DiscoverTopViewModel)
                    )
                )
        }

        // A separate collector on the same flow clears loading for every detail event, including
        // ones already handled.
        discoverStore.detailEventsFlow.onEach {
            isLoading.value = false
        }.launchIn(viewModelScope)

        discoverTopCustomizeArea.onEach {
            customizeAreaState.value = it.nextItem()
        }.launchIn(viewModelScope)
    }

    fun removeEvent(event: DiscoverTopAction) {
        // Matching is by description, so every queued event with the same description is removed
        // at once.
        events.update { eventList -> eventList.filterNot { it.description == event.description } }
    }

    fun openDeepLink(uri: Uri?, sourceParam: ProjectPerformanceParameter?) {
        discoverActionCreator.navigateToDetail(uri, sourceParam)
    }

    override fun onResume(owner: LifecycleOwner) {
        discoverEopLogger.sendSimple(
            service = EopService.Discover,
            action = EopAction.PageView,
            key = TrackingKey.DiscoverTop,
            an1 = "discover_top"
        )

        // 画面復帰時にトップの配信エリアを次の候補へ切り替える
        customizeAreaState.value = discoverTopCustomizeArea.value.nextItem()
    }
}
