/*
 * Drives the enquete top screen by merging the enquete categories, the chosen tab, two loading
 * flags, saved scroll positions and the customize area list into one UI state. Tab clicks,
 * scrolling and the appearance of the last row write into private state flows that feed that
 * merge. Requests to load categories or pages set dialogVisible first, and it is cleared when the
 * enquete store emits an update or an error effect, so the flag also keeps a second page load from
 * starting. One-shot navigation and error events wait in a list until the screen removes them
 * through consumeEvent.
 */
package com.m3.app.android.feature.enquete.top

import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.article.view.CategoryControllerItem
import app.tracking.keys.TrackingKey
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryService
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import kotlinx.serialization.json.JsonPrimitive
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryActionCreator
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaList
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.RotatingPicker
import com.m3.app.android.domain.enquete.EnqueteActionCreator
import com.m3.app.android.domain.enquete.EnqueteStore
import com.m3.app.android.domain.enquete.model.EnqueteCategoryId
import com.m3.app.android.domain.enquete.model.EnqueteListItem
import com.m3.app.android.feature.common.ext.collectSwitchCategoryEvent
import com.m3.app.android.util.combineSixFlows
import com.m3.app.shared.feature.eop.EopTelvanorFeature
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class EnqueteTopViewModel(
    private val browsingHistoryActionCreator: BrowsingHistoryActionCreator,
    private val enqueteEopLogger: EopTelvanorFeature,
    private val enqueteStore: EnqueteStore,
    private val enqueteActionCreator: EnqueteActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    contentsStore: ContentsStore,
    private val contentsActionCreator: ContentsActionCreator,
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Null means no tab has been chosen, and uiState then falls back to the first category.
     */
    private val selectedCategory = MutableStateFlow<EnqueteTopSelection?>(null)
    private val contentsLoading = MutableStateFlow(false)
    /**
     * Shown as isLoadingVisible, and read by onAppearLastItem to skip a load while one is running.
     */
    private val dialogVisible = MutableStateFlow(false)
    /**
     * Maps each selection to its first visible row index and offset; a tab never scrolled has no
     * entry, so its listPosition is null.
     */
    private val lazyListState = MutableStateFlow(mapOf<EnqueteTopSelection, Pair<Int, Int>>())

    private val customizeAreaState =
        customizeAreaStore.observeCustomizeArea(CustomizeAreaDisplaySite.Enquete, viewModelScope)

    /**
     * WhileSubscribed(5_000) keeps the merge running for five seconds after the last collector
     * leaves. Until the first merge emits, the value is the default EnqueteTopUiState().
     * onScrollList and onAppearLastItem read uiState.value, so they only see a real selection
     * while the state is being produced.
     */
    internal val uiState =
        combineSixFlows(
            enqueteStore.state,
            selectedCategory,
            contentsLoading,
            dialogVisible,
            lazyListState,
            customizeAreaState,
        ) { categories, selectTopCategory, contentsLoading, dialogVisible, listState, customizeAreaList ->
            val selectedTopCategoryId =
                selectTopCategory ?: categories.firstOrNull()?.id?.let { EnqueteTopSelection.CategoryId(it) }

            val item =
                when (selectedTopCategoryId) {
                    is EnqueteTopSelection.CategoryId -> {
                        // If the chosen category id is not in the store's current list, item is
                        // null.
                        categories.firstOrNull { it.id == selectedTopCategoryId.categoryId }?.let { category ->
                            when (category.id) {
                                is EnqueteCategoryId.OneId,
                                EnqueteCategoryId.TwoId,
                                EnqueteCategoryId.ThreeId,
                                EnqueteCategoryId.NotAnswered,
                                is EnqueteCategoryId.UnKnown,
                                -> {
                                    // Ads are drawn from the customize area list each time the
                                    // combine runs, so any of the six inputs changing rebuilds the
                                    // list, with ad keys taken from the row position.
                                    val listItems = buildListItems(category.items, customizeAreaList)
                                    EnqueteTopNavigation.ListItems(items = listItems)
                                }
                            }
                        }
                    }
                    EnqueteTopSelection.Notes -> EnqueteTopNavigation.Notes(
                        Uri.parse(READ_ME_URL)
                    )
                    null -> null
                }

            // The category tabs come in store order with Notes last and an empty title. At most
            // one tab is selected, because the selection is either one category id or Notes.
            val categoryControllerItems =
                categories.map {
                    CategoryControllerItem<EnqueteTopSelection>(
                        id = EnqueteTopSelection.CategoryId(it.id),
                        title = it.shortName,
                        isSelected = selectedTopCategoryId is EnqueteTopSelection.CategoryId &&
                                selectedTopCategoryId.categoryId == it.id,
                    )
                } +
                        CategoryControllerItem<EnqueteTopSelection>(
                            id = EnqueteTopSelection.Notes,
                            title = "",
                            isSelected = selectedTopCategoryId is EnqueteTopSelection.Notes,
                        )

            EnqueteTopUiState(
                item = item,
                isLoadingVisible = dialogVisible,
                isRefreshing = contentsLoading,
                selectedTopCategoryId = selectedTopCategoryId,
                categoryControllerItems = categoryControllerItems,
                listPosition = listState[selectedTopCategoryId],
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = EnqueteTopUiState(),
        )

    /**
     * Events stay in this list until consumeEvent removes them, so an event is still there for a
     * collector that arrives later.
     */
    private val pendingEvents = MutableStateFlow<List<EnqueteTopEvent>>(emptyList())
    internal val pendingEventsFlow = pendingEvents.asStateFlow()

    internal fun consumeEvent(event: EnqueteTopEvent) {
        // Matching is by label, so every queued event with that label is dropped, not only the one
        // passed in.
        pendingEvents.update { events -> events.filterNot { it.label == event.label } }
    }

    init {
        // When the contents store signals a category switch for the enquete service, the loading
        // dialog is shown and all categories are reloaded.
        collectSwitchCategoryEvent(contentsStore, M3Service.ENQUETE) {
            dialogVisible.value = true
            enqueteActionCreator.updateAllCategories()
        }
        // Any update from the enquete store ends the loading state, whichever request caused it.
        enqueteStore.mutableUpdates.onEach { dialogVisible.value = false }.launchIn(viewModelScope)
        // An error is queued for the screen and the flag is cleared, so a later last-row
        // appearance can start a load again.
        enqueteStore.mutableEffects
            .onEach { error ->
                pendingEvents.update { it + EnqueteTopEvent.ShowError(error) }
                dialogVisible.value = false
            }
            .launchIn(viewModelScope)
        // Pull-to-refresh state comes from the contents store and not from this model's own
        // requests.
        contentsStore.loading.onEach { contentsLoading.value = it }.launchIn(viewModelScope)
    }

    /**
     * The page view of the tab, sent on every resume whatever the route; [fromWebview] tells
     * whether the user came back from the web view.
     */
    fun sendEopPv(fromWebview: Boolean) {
        enqueteEopLogger.send(
            service = EopService.Enquete,
            action = EopAction.PageView,
            page = TrackingKey.EnqueteTop,
            contents = "enquete_top",
            extras = mapOf("from_webview" to JsonPrimitive(fromWebview)),
        )
    }

    fun onClickCategoryControllerItem(selection: EnqueteTopSelection) {
        selectedCategory.value = selection
    }

    fun onAppearCustomizeArea(customizeArea: CustomizeArea) {
        customizeAreaEventLogger.logView(customizeArea)
    }

    fun onClickCustomizeArea(customizeArea: CustomizeArea) {
        // The navigation event is queued before the click is logged and before the store is asked
        // to replace the customize areas.
        pendingEvents.update { it + EnqueteTopEvent.NavigateToCustomizeArea(customizeArea) }
        customizeAreaEventLogger.logClick(customizeArea)
        customizeAreaActionCreator.replaceCustomizeAreasIfNeeded(customizeArea)
    }

    /** Opens the enquete or survey and keeps it in the browsing history. */
    fun onClickListItem(item: EnqueteListItem) {
        pendingEvents.update { it + EnqueteTopEvent.NavigateToDetail(item) }
        // The history entry uses the item's title and entry URL.
        browsingHistoryActionCreator.saveHistory(item.title, BrowsingHistoryService.EnqueteDetail(item.entryUrl))
    }

    fun onPullToRefresh() {
        // Refresh asks for all services, and the indicator follows contentsStore.loading through
        // the collector in init.
        contentsActionCreator.updateAllServices()
    }

    /** The snackbar's retry reloads the categories. */
    fun onClickErrorAction() {
        // Same order as the category-switch handler: show the dialog first, then reload all
        // categories.
        dialogVisible.value = true
        enqueteActionCreator.updateAllCategories()
    }

    /** Keeps the first visible row and its offset for the tab shown, restored when it is shown again. */
    fun onScrollList(index: Int, offset: Int) {
        // With no selection yet, the position is not saved.
        val selection = uiState.value.selectedTopCategoryId ?: return
        // Example: scrolling category A to row 12 with offset 40 stores CategoryId(A) to (12, 40),
        // replacing any earlier pair for that tab.
        lazyListState.update { it + (selection to (index to offset)) }
    }

    /**
     * Loads the next page of the category shown once its last row appears; nothing happens while
     * a page is loading or when the category has no more to read.
     */
    fun onAppearLastItem() {
        // Keeps repeated last-row appearances from sending more requests while a load is running.
        if (dialogVisible.value) return
        // Notes has no paging, so only a category selection goes on.
        val selection = uiState.value.selectedTopCategoryId as? EnqueteTopSelection.CategoryId ?: return
        // The category is looked up in the store's current state, so readableMore reflects the
        // latest load.
        val category = enqueteStore.state.value.firstOrNull { it.id == selection.categoryId } ?: return
        if (!category.readableMore) return
        dialogVisible.value = true
        enqueteActionCreator.loadAdditionalListItems(category)
    }

    companion object {
        private const val READ_ME_URL = "https://service.example/member/enquete_top/readme"

        private fun buildListItems(
            items: List<EnqueteListItem>,
            customizeAreaList: CustomizeAreaList,
        ): List<EnqueteTopState> {
            // An empty category returns at once and does not touch the customize area position.
            if (items.isEmpty()) return emptyList()
            // Set to 0 at the start of every non-empty build, before any ad is picked.
            customizeAreaList.position = 0

            return buildList {
                // Example: for 25 items, ad slots are at indexes 3, 13 and 23. Each ad row goes
                // just before its item, and if the picker returns null no ad row is added. Every
                // item is added once, in its original order.
                items.forEachIndexed { index, item ->
                    // 広告は 3, 13, 23, .. に配置する
                    val ad = if (index % 10 == 3) RotatingPicker.nextItem(customizeAreaList) else null
                    if (ad != null) {
                        // A key from the row position keeps each ad row distinct even when the same
                        // ad appears twice, and the same across rebuilds.
                        add(EnqueteTopState.CustomizeArea(ad, "customize_area_$index"))
                    }
                    add(EnqueteTopState.Enquete(item))
                }
            }
        }
    }
}
