/*
 * Drives a top screen that shows categories as selectable chips, each with its own item list, by
 * merging store flows into one State and emitting one-time Effects. The init block subscribes to
 * category lists, refresh completions, errors and refresh status, and each subscription writes
 * into the shared stateFlow. UI events either change the selection, request more items, open an
 * item or close the screen, and most of them also log an analytics entry. The selection lives in
 * stateFlow, while the last known category list and the per-category scroll positions are kept in
 * fields that the collectors and handlers share.
 */
package com.m3.app.android.feature.local_medical_cooperation.top

import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.ActionDispatcher
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.local_medical_cooperation.ValreVexActionCreator
import com.m3.app.android.domain.local_medical_cooperation.ValreVexStore
import com.m3.app.android.domain.local_medical_cooperation.model.ValreVexCategory
import com.m3.app.android.domain.local_medical_cooperation.model.ValreVexCategoryId
import com.m3.app.android.domain.local_medical_cooperation.model.ValreVexItem
import com.m3.app.android.feature.common.compose.component.CategoryChip
import com.m3.app.android.feature.common.ext.observeSelectedIndex
import com.m3.app.android.util.OneTimeEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.ValreVexEopLogger
import com.m3.app.shared.feature.eop.logEop
import eopkey.CategoryKey
import eoppage.EopPage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ValreVexTopViewModel(
    private val valreVexEopLogger: ValreVexEopLogger,
    private val contentsActionCreator: ContentsActionCreator,
    contentsStore: ContentsStore,
    private val valreVexActionCreator: ValreVexActionCreator,
    private val valreVexStore: ValreVexStore
) : ViewModel(), ActionDispatcher<ValreVexTopViewModel.State, ValreVexTopViewModel.Event, ValreVexTopViewModel.Effect>, DefaultLifecycleObserver {

    private val stateFlow = MutableStateFlow(State())
    /**
     * With replay = 1, a collector that subscribes after an emission still receives the most
     * recent effect.
     */
    private val effectFlow = MutableSharedFlow<OneTimeEvent<Effect>>(replay = 1)

    /**
     * Holds the latest list copied from the store. findSelectedCategory reads it.
     */
    var categories = listOf<ValreVexCategory>()
    /**
     * Maps each category id to the (index, offset) reported by ScrollList. Entries are only added
     * or overwritten.
     */
    private val categoryPositions = HashMap<ValreVexCategoryId, Pair<Int, Int>>()

    init {
        // External selections reported for this service are turned into a category id and
        // selected.
        observeSelectedIndex(contentsStore, M3Service.LOCAL_MEDICAL_COOPERATION) { categoryValue ->
            selectCategory(ValreVexCategoryId.from(categoryValue))
        }
        valreVexStore.categories.onEach { categories ->
            this.categories = categories

            // Without a selection yet, the first category is selected.
            if (stateFlow.value.selectedCategoryId == null) {
                categories.firstOrNull()?.let { selectCategory(it.id) }
            }

            // The chips are built after any selection above, so isSelected matches the id that
            // selectCategory just stored. On first load, selectCategory mapped an empty chip list,
            // so this is where the selection first becomes visible.
            val categoryControllerItems = categories.map { category ->
                CategoryChip(category.id, category.name, category.id == stateFlow.value.selectedCategoryId)
            }
            // Title and items are derived again from the new list, so new items for the selected
            // category reach the screen. If the selected id is no longer in the list, the title
            // becomes "" and the list empty.
            stateFlow.update {
                it.copy(
                    categoryControllerItems = categoryControllerItems,
                    categoryTitle = findSelectedCategory()?.title ?: "",
                    listItems = findSelectedCategory()?.items ?: listOf(),
                )
            }
        }.launchIn(viewModelScope)
        // Any refresh completion clears the loading flag that Refresh set.
        valreVexStore.refreshEvents.onEach {
            stateFlow.update { it.copy(isLoadingVisible = false) }
        }.launchIn(viewModelScope)
        // The flag is also cleared on error, so a failed load does not block later Refresh events.
        valreVexStore.errors.onEach { error ->
            effectFlow.emit(OneTimeEvent(Effect.Error(error)))
            stateFlow.update { it.copy(isLoadingVisible = false) }
        }.launchIn(viewModelScope)
        // This refresh state comes from contentsStore and is separate from isLoadingVisible.
        contentsStore.isRefreshing.onEach { isRefreshing ->
            stateFlow.update { it.copy(isRefreshing = isRefreshing) }
        }.launchIn(viewModelScope)
    }

    override val state: StateFlow<State>
        get() = stateFlow

    override val effects: Flow<OneTimeEvent<Effect>>
        get() = effectFlow

    override fun uiEvent(event: Event) {
        when (event) {
            is Event.Refresh -> {
                // Only one additional load runs at a time.
                if (!stateFlow.value.isLoadingVisible) {
                    // Nothing happens without a selected category whose isLoadable is true. In
                    // that case the flag stays false.
                    findSelectedCategory()?.takeIf { it.isLoadable }?.let {
                        // The flag is set before the request, so a second Refresh that arrives
                        // before refreshEvents or errors fires is ignored.
                        stateFlow.update { state -> state.copy(isLoadingVisible = true) }
                        valreVexActionCreator.loadAdditionalListItems(it)
                    }
                }
            }
            is Event.ClickCategoryControllerItem -> {
                selectCategory(event.categoryId)

                // Ids 1 to 3 map to fixed keys, and any other id is passed through as-is. For
                // example, id 7 logs "controller_" followed by the key of Other(7).
                val categoryKey = event.categoryId.value.let {
                    when (it) {
                        1 -> CategoryKey.First
                        2 -> CategoryKey.Second
                        3 -> CategoryKey.Third
                        else -> CategoryKey.Other(it)
                    }
                }
                valreVexEopLogger.logEop(
                    EopService.ValreVex,
                    EopAction.Tap,
                    EopPage.Top,
                    "controller_" + categoryKey.key()
                )
            }
            is Event.ClickListItem -> {
                // emit suspends, so it runs in a coroutine. The two log calls below run at once
                // without waiting for it.
                viewModelScope.launch {
                    effectFlow.emit(OneTimeEvent(Effect.ShowValreVexWebPage(event.item.item_url)))
                }

                valreVexEopLogger.logEop(
                    EopService.ValreVex,
                    EopAction.Tap,
                    EopPage.Top,
                    "renkei_article_" + event.item.id
                )
                valreVexEopLogger.logEop(
                    EopService.ValreVex,
                    EopAction.PageView,
                    EopPage.Article,
                    "renkei_article_" + event.item.id
                )
            }
            is Event.ScrollList -> {
                // Scrolls reported before any category is selected are not stored.
                stateFlow.value.selectedCategoryId?.let {
                    categoryPositions[it] = Pair(event.index, event.offset)
                }
            }
            // Back and Close both end the screen the same way.
            Event.Back -> {
                contentsActionCreator.close()
            }
            Event.Close -> {
                contentsActionCreator.close()
            }
        }
    }

    /**
     * This fires only if the ViewModel is registered as an observer of a lifecycle. It logs a page
     * view on each resume.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        valreVexEopLogger.logEop(
            EopService.ValreVex,
            EopAction.PageView,
            EopPage.Top,
            "renkei_top"
        )
    }

    /**
     * Returns null when nothing is selected or the selected id is missing from the cached list.
     */
    private fun findSelectedCategory(): ValreVexCategory? {
        return categories.firstOrNull { cat -> cat.id == stateFlow.value.selectedCategoryId }
    }

    private fun selectCategory(categoryId: ValreVexCategoryId) {
        // Looks in the store's current value rather than the cached list, so it works before the
        // collector has copied the list. An unknown id leaves the state unchanged.
        val category = valreVexStore.categories.value.firstOrNull { it.id == categoryId } ?: return
        val categoryControllerItems = stateFlow.value.categoryControllerItems.map { cat ->
            cat.copy(isSelected = cat.id == category.id)
        }
        // A category that has never been scrolled starts at (0, 0).
        stateFlow.update {
            it.copy(
                categoryControllerItems = categoryControllerItems,
                categoryTitle = category.title,
                listItems = category.items,
                // The scroll position last seen in this category is restored.
                listPosition = categoryPositions.getOrDefault(categoryId, Pair(0, 0)),
                selectedCategoryId = categoryId,
            )
        }
    }

    /**
     * listPosition stays null until the first selection. After that it holds (index, offset) as
     * given by ScrollList.
     */
    data class State(
        val categoryControllerItems: List<CategoryChip<ValreVexCategoryId>> = listOf(),
        val categoryTitle: String = "",
        val isRefreshing: Boolean = false,
        val listItems: List<ValreVexItem> = listOf(),
        val listPosition: Pair<Int, Int>? = null,
        val selectedCategoryId: ValreVexCategoryId? = null,
        val isLoadingVisible: Boolean = false,
    )

    sealed class Event {
        object Refresh : Event()
        data class ClickCategoryControllerItem(val categoryId: ValreVexCategoryId) : Event()
        object Back : Event()
        data class ClickListItem(val item: ValreVexItem) : Event()
        data class ScrollList(val index: Int, val offset: Int) : Event()
        object Close : Event()
    }

    /**
     * Error carries failures from valreVexStore.errors. ShowValreVexWebPage carries the URL of the
     * item that was tapped.
     */
    sealed class Effect {
        data class ShowValreVexWebPage(val url: Uri) : Effect()
        data class Error(val error: AppException) : Effect()
    }
}
