/*
 * Builds the lounge top UI state by merging the lounge store's categories with a local selection,
 * a contents-loading flag and a processing flag. The init block feeds store flows into these:
 * switch-category events set the selection, category and search events clear processing, search
 * events also queue a ShowError, and contents loading drives refresh. Errors wait in a list until
 * consumeEvent removes them, and a page view is logged on each resume.
 */
package com.m3.app.android.feature.lounge.top

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.article.view.CategoryControllerItem
import app.tracking.keys.TrackingKey
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.lounge.LoungeStore
import com.m3.app.android.domain.lounge.model.LoungeCategoryId
import com.m3.app.android.feature.common.ext.collectSwitchCategoryEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopSectionA
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class LoungeTopViewModel(
    private val loungeEopLogger: EopSectionA,
    contentsStore: ContentsStore,
    private val contentsActionCreator: ContentsActionCreator,
    loungeStore: LoungeStore
) : ViewModel() {

    /**
     * Null until the user or a switch-category event picks a category; uiState then falls back to
     * the first category.
     */
    private val selectedCategoryId: MutableStateFlow<LoungeCategoryId?> =
        MutableStateFlow(null)

    /**
     * Mirrors contentsStore.loading and reaches the screen as isRefreshing.
     */
    private val isContentsLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Reaches the screen as isLoadingVisible; category and search events set it back to false.
     */
    private val isProcessing: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Collects upstream only while the screen observes it, and shows a default LoungeTopUiState
     * until the first combined value arrives.
     */
    val uiState: StateFlow<LoungeTopUiState> = combine(
        loungeStore.categoryStates,
        selectedCategoryId,
        isContentsLoading,
        isProcessing
    ) { categoryStates, selectedId, isContentsLoading, isProcessing ->
        // Without an explicit selection the first category is shown as selected
        val finalSelectedId = selectedId ?: categoryStates.firstOrNull()?.id
        // Example: with categories A and B and no selection, A is selected and B is not; a
        // selected id missing from the list leaves every item unselected.
        val categories = categoryStates.map { state ->
            CategoryControllerItem(
                id = state.id,
                title = state.shortName,
                isSelected = state.id == finalSelectedId
            )
        }

        LoungeTopUiState(
            categoryControllerItems = categories,
            isRefreshing = isContentsLoading,
            isLoadingVisible = isProcessing
        )
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), LoungeTopUiState())

    /**
     * A list so several errors can wait at once; each entry stays until consumeEvent removes it.
     */
    private val mutableEvents: MutableStateFlow<List<LoungeTopEvent>> =
        MutableStateFlow(emptyList())

    val events: StateFlow<List<LoungeTopEvent>> = mutableEvents.asStateFlow()

    init {
        collectSwitchCategoryEvent(
            contentsStore = contentsStore,
            service = M3Service.LOUNGE,
            onEvent = { categoryId -> selectedCategoryId.value = LoungeCategoryId.fromValue(categoryId) }
        )

        loungeStore.categoryEventFlow
            .onEach { isProcessing.value = false }
            .launchIn(viewModelScope)

        loungeStore.searchEventFlow
            .onEach {
                // update appends atomically, so a concurrent consumeEvent cannot drop this entry.
                mutableEvents.update { events -> events + LoungeTopEvent.ShowError(it) }
                isProcessing.value = false
            }
            .launchIn(viewModelScope)

        contentsStore.loading
            .onEach { isContentsLoading.value = it }
            .launchIn(viewModelScope)
    }

    fun onLifecycleEvent(event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            // Only ON_RESUME logs, so every return to the screen sends one more page view.
            loungeEopLogger.sendSimple(
                service = EopService.Lounge,
                action = EopAction.PageView,
                page = TrackingKey.LoungeTopPage,
                contents = "lounge_top"
            )
        }
    }

    fun onClickCategoryControllerItem(categoryId: LoungeCategoryId) {
        // The last write wins between this and a switch-category event.
        selectedCategoryId.value = categoryId
    }

    /**
     * Pull-to-refresh reloads every service, as the other top screens do; the contents store's
     * loading flag drives the indicator.
     */
    fun onPullToRefresh() {
        contentsActionCreator.updateAllServices()
    }

    /**
     * Drops a handled event from the pending list.
     */
    fun consumeEvent(event: LoungeTopEvent) {
        // Matches the random description rather than equality, so a second ShowError with an equal
        // exception stays queued.
        mutableEvents.update { events -> events.filterNot { it.description == event.description } }
    }
}
