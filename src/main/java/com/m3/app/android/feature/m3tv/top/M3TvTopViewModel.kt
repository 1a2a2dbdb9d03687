/*
 * Builds the screen state for the M3TV top tab and turns user actions into store actions and
 * one-shot UI events. A single combine merges the store's category lists, the telvanor top
 * category, the customize area and this ViewModel's own selection, loading, processing and
 * scroll-offset flows into one `M3TvTopUiState`. Click handlers either write those local flows or
 * call action creators, whose results come back through the store flows collected in `init`.
 * Navigation and error requests are queued in `eventQueue` until the UI passes each one back to
 * `dismissEvent`.
 */
package com.m3.app.android.feature.m3tv.top

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.m3tv.M3TvActionCreator
import com.m3.app.android.domain.m3tv.M3TvStore
import com.m3.app.android.domain.m3tv.model.M3TvCategoryId
import com.m3.app.android.domain.telvanor.TelvanorStore
import com.m3.app.android.domain.telvanor.model.TelvanorTopCategory
import com.m3.app.android.feature.common.ext.collectSwitchCategoryEvent
import com.m3.app.android.util.combineSevenFlows
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.RotatingPicker
import com.m3.app.android.domain.m3tv.model.M3TvListItem
import com.m3.app.android.domain.telvanor.model.TelvanorDetailParameter
import com.m3.app.android.domain.telvanor.model.TelvanorListItem
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.M3TvEopLogger
import com.m3.app.shared.feature.eop.sendSimple
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.tracking.keys.TrackingKey
import app.article.view.CategoryControllerItem

/**
 * As a DefaultLifecycleObserver it sends a page-view log each time an owner it is registered with
 * resumes.
 */
@HiltViewModel
internal class M3TvTopViewModel @Inject constructor(
    private val m3TvEopLogger: M3TvEopLogger,
    private val contentsActionCreator: ContentsActionCreator,
    contentsStore: ContentsStore,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    private val deepLinkActionCreator: DeepLinkActionCreator,
    private val m3TvActionCreator: M3TvActionCreator,
    private val m3TvStore: M3TvStore,
    telvanorStore: TelvanorStore,
) : ViewModel(),
    DefaultLifecycleObserver {

    /**
     * Null means the user has made no choice yet, and the first visible category is treated as
     * selected.
     */
    private val selectedItem = MutableStateFlow<M3TvCategoryId?>(null)
    private val contentsLoading = MutableStateFlow(false)
    private val processing = MutableStateFlow(false)
    /**
     * Maps each category to its saved (index, offset) list position; `onScrollList` adds or
     * overwrites entries and nothing removes them.
     */
    private val scrollOffset = MutableStateFlow<Map<M3TvCategoryId, Pair<Int, Int>>>(emptyMap())

    /**
     * The upstream flows stay collected for 5 seconds after the last subscriber leaves, and until
     * the first combine result arrives readers see a default `M3TvTopUiState`.
     */
    val uiState: StateFlow<M3TvTopUiState> =
        combineSevenFlows(
            m3TvStore.categories.map { categories -> categories.filter { it.id != M3TvCategoryId.MinusTwo } },
            telvanorStore.categories.map { it.filterIsInstance<TelvanorTopCategory>().firstOrNull() },
            selectedItem,
            contentsLoading,
            processing,
            scrollOffset,
            customizeAreaStore.observeCustomizeArea(CustomizeAreaDisplaySite.Nonprofit, viewModelScope),
        ) { m3TvCategories, telvanorTopCategories, selected, isContentLoading, isProcessing, scrollOffsets, customizeArea ->
            val currentCategoryId = selected ?: m3TvCategories.firstOrNull()?.id

            // Only the Minus category shows the live telvanor item; every other category gets null.
            val contentItem = if (currentCategoryId == M3TvCategoryId.Minus) {
                telvanorTopCategories?.topSection?.item
            } else {
                null
            }

            // When the telvanor top item is shown and this category has no saved offset yet, the
            // list starts at the top (0, 0) instead of null.
            val listPosition = if (contentItem != null && scrollOffsets[currentCategoryId] == null) {
                Pair(0, 0)
            } else {
                scrollOffsets[currentCategoryId]
            }

            // The MinusTwo category was filtered out above, so it never gets a tab; if a switch
            // event selects it anyway, nothing is marked selected, the title is "" and the list is
            // empty.
            val categoryItems = m3TvCategories.map { cat ->
                CategoryControllerItem(
                    id = cat.id,
                    title = cat.shortName,
                    isSelected = cat.id == currentCategoryId,
                )
            }

            M3TvTopUiState(
                categoryControllerItems = categoryItems,
                categoryTitle = m3TvCategories.find { it.id == currentCategoryId }?.name ?: "",
                isRefreshing = isContentLoading,
                isLoadingVisible = isProcessing,
                listItems = run {
                    // A selected id that matches no visible category leaves `items` null, which
                    // gives an empty list.
                    val items = m3TvCategories.find { it.id == currentCategoryId }?.items
                    if (items == null) {
                        emptyList()
                    } else {
                        // The shared customize area's position is reset on every rebuild, before
                        // `RotatingPicker.nextItem` is called for this list.
                        customizeArea.position = 0
                        if (items.isEmpty()) {
                            emptyList()
                        } else {
                            // A customize area item is placed before every tenth item, starting at index 3.
                            items.flatMapIndexed { index, item ->
                                val customizeItem = when (index % 10) {
                                    // For 25 items, indices 3, 13 and 23 match, so at most three
                                    // customize areas are inserted, each one just before its item.
                                    3 -> {
                                        val picked = RotatingPicker.nextItem(customizeArea)
                                        // With no area to pick, the item appears alone and the
                                        // list gains no extra row.
                                        if (picked != null) {
                                            listOf(
                                                TopListItem.CustomizeArea(
                                                    picked,
                                                    UUID.randomUUID().toString(),
                                                ),
                                                TopListItem.ListItem(item),
                                            )
                                        } else {
                                            listOf(TopListItem.ListItem(item))
                                        }
                                    }

                                    else -> listOf(TopListItem.ListItem(item))
                                }
                                customizeItem
                            }
                        }
                    }
                },
                liveTelvanorListItem = contentItem,
                listPosition = listPosition,
                selectedCategoryId = currentCategoryId,
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = M3TvTopUiState(),
        )

    /**
     * Events stay in the list until `dismissEvent` removes them, so an event is not lost when no
     * one is observing at the time it is queued.
     */
    val eventQueue: MutableStateFlow<List<TopEvent>> = MutableStateFlow(emptyList())

    init {
        // A request to switch to a category of the M3TV tab selects it.
        collectSwitchCategoryEvent(contentsStore, service = M3Service.M3TV) {
            selectedItem.value = M3TvCategoryId.fromValue(it)
        }

        // Any navigation result ends the processing indicator that `onClickListItem` turned on.
        m3TvStore.navigation
            .onEach { processing.value = false }
            .launchIn(viewModelScope)

        // An error both queues a message for the UI and clears the processing indicator, so the
        // spinner does not stay on after a failed detail request.
        m3TvStore.errors
            .onEach { error ->
                eventQueue.update { it + TopEvent.ShowError(error) }
                processing.value = false
            }
            .launchIn(viewModelScope)

        // This feeds `isRefreshing`, so the pull-to-refresh spinner follows the contents store's
        // loading state.
        contentsStore.loading
            .onEach { contentsLoading.value = it }
            .launchIn(viewModelScope)

        viewModelScope.launch {
            // The `handled` flag ensures each effect is acted on once, even if the same event
            // object reaches this collector again.
            m3TvStore.effects.collect { event ->
                if (!event.handled) {
                    when (val data = event.content) {
                        is DeepLinkDestination.WebView -> {
                            eventQueue.update { it + TopEvent.NavigateToWebView(data.uri) }
                        }

                        else -> {
                            // Any destination other than WebView goes through the app deep link
                            // handler, leaving the open screens as they are.
                            deepLinkActionCreator.dispatchAppDeepLink(data, finishActivities = false)
                        }
                    }
                    // The flag is set only after the event has been queued or dispatched.
                    event.handled = true
                }
            }
        }
    }

    fun onClickCategoryControllerItem(categoryId: M3TvCategoryId) {
        // Writes the same flow as category switch events, so whichever comes last decides the
        // category shown.
        selectedItem.value = categoryId
    }

    fun onAppearCustomizeArea(customizeArea: CustomizeArea) {
        customizeAreaEventLogger.logView(customizeArea)
    }

    fun onClickCustomizeArea(customizeArea: CustomizeArea) {
        customizeAreaEventLogger.logClick(customizeArea)
        // The areas are replaced, if needed, before the navigation event is queued.
        customizeAreaActionCreator.replaceCustomizeAreasIfNeeded(customizeArea)
        eventQueue.update { it + TopEvent.NavigateToCustomizeArea(customizeArea) }
    }

    /** The live conference opens its detail; the processing indicator is not shown for it. */
    fun onClickLiveTelvanorListItem(item: TelvanorListItem) {
        eventQueue.update {
            it + TopEvent.NavigateToTelvanorDetail(
                TelvanorDetailParameter.DetailItem(item.detailItem),
                ProjectPerformanceParameter(),
            )
        }
    }

    /** A video opens through the detail URL's deep link; the indicator shows until the store answers. */
    fun onClickListItem(item: M3TvListItem) {
        // The indicator stays on until the store emits a navigation or an error.
        processing.value = true
        m3TvActionCreator.navigateToDetail(item)
    }

    fun onPullToRefresh() {
        // No local flag is set here; the refresh spinner depends only on `contentsStore.loading`.
        contentsActionCreator.updateAllServices()
    }

    /** Keeps the list position of the category shown, restored when the user comes back to it. */
    fun onScrollList(index: Int, offset: Int) {
        // This uses `selectedCategoryId`, which already includes the fallback to the first
        // category. It returns without saving while the state still holds its default, null
        // category.
        val categoryId = uiState.value.selectedCategoryId ?: return
        // A later scroll in the same category overwrites the earlier position.
        scrollOffset.update { it + (categoryId to (index to offset)) }
    }

    /** The end of the list asks for the next page of the category shown, when the server has one. */
    fun onAppearLastItem() {
        val categoryId = uiState.value.selectedCategoryId ?: return
        // A null `nextOffset` means the category has no further page, so no request is made.
        val nextOffset = m3TvStore.categories.value.find { it.id == categoryId }?.nextOffset ?: return
        m3TvActionCreator.loadAdditionalListItems(categoryId, nextOffset)
    }

    fun dismissEvent(event: TopEvent) {
        // Matching is by label, so every queued event that has the same label as the one given is
        // removed together.
        eventQueue.update { it.filterNot { x -> x.label == event.label } }
    }

    override fun onResume(owner: LifecycleOwner) {
        // Each resume sends one page-view entry for the top page with the contents name
        // "m3tv_top".
        m3TvEopLogger.sendSimple(
            service = EopService.M3Tv,
            EopAction.PageView,
            page = TrackingKey.M3comapp_41_0Key,
            contents = "m3tv_top",
        )
    }
}
