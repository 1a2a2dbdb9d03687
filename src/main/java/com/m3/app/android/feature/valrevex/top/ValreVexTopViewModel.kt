/*
 * Turns the ValreVex store's category list, update and error signals, and the contents store's
 * loading flag into one UiState, and sends one-shot UiEffects for page opens and errors. Category
 * data arrives in the init collectors, is cached in categories and copied into state; UI events
 * reach dispatch, which calls the action creators, and their results come back through the same
 * store flows. selectCategory is the single path that changes the selection, restoring the
 * per-category scroll position that ScrollList events record in scrollPositions.
 */
package com.m3.app.android.feature.valrevex.top

import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.article.view.CategoryControllerItem
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryActionCreator
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryService
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.valrevex.ValreVexActionCreator
import com.m3.app.android.domain.valrevex.ValreVexStore
import com.m3.app.android.domain.valrevex.model.ValreVexCategory
import com.m3.app.android.domain.valrevex.model.ValreVexCategoryId
import com.m3.app.android.domain.valrevex.model.ValreVexListItem
import com.m3.app.android.EventStore
import com.m3.app.android.feature.common.ext.collectSwitchCategoryEvent
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.feature.eop.TopEopLogger
import renkei.RenkeiArticleId
import renkei.RenkeiCategoryId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ValreVexTopViewModel(
    private val browsingHistoryActionCreator: BrowsingHistoryActionCreator,
    private val valreVexEopLogger: TopEopLogger,
    private val contentsActionCreator: ContentsActionCreator,
    contentsStore: ContentsStore,
    private val valreVexActionCreator: ValreVexActionCreator,
    private val valreVexStore: ValreVexStore
) : ViewModel(), EventStore<ValreVexTopViewModel.UiEvent, ValreVexTopViewModel.UiEffect, ValreVexTopViewModel.UiState>, DefaultLifecycleObserver {

    private val stateFlow: MutableStateFlow<UiState> = MutableStateFlow(UiState())
    override val state: StateFlow<UiState> get() = stateFlow

    /**
     * Created with no replay or buffer, so an effect emitted while nothing is collecting is
     * dropped, and emit suspends until the current collectors take it.
     */
    private val effectFlow: MutableSharedFlow<ConsumableEvent<UiEffect>> = MutableSharedFlow()
    override val effects: Flow<ConsumableEvent<UiEffect>> get() = effectFlow

    /**
     * Replaced whole on each categories emission; findSelectedCategory searches only this cache.
     */
    private var categories: List<ValreVexCategory> = emptyList()

    /**
     * Holds (index, offset) per category, written by ScrollList for the selected category and read
     * back by selectCategory, which uses (0, 0) for categories never scrolled.
     */
    private val scrollPositions: HashMap<ValreVexCategoryId, Pair<Int, Int>> = hashMapOf()

    init {
        // The block passed here asks for every category to be fetched again.
        collectSwitchCategoryEvent(contentsStore, M3Service.LOCAL_MEDICAL_COOPERATION) {
            valreVexActionCreator.updateAllCategories()
        }

        valreVexStore.categories
            .onEach { categories ->
                this.categories = categories

                // The first category is picked only when nothing is selected yet, so a later
                // refresh keeps the user's choice; an empty list leaves the selection null.
                if(stateFlow.value.selectedCategoryId == null) {
                    categories.firstOrNull()?.let { selectCategory(it.id) }
                }

                // Built after the possible auto-selection above, so isSelected already sees the
                // new selectedCategoryId.
                val categoryControllerItems = categories.map {
                    CategoryControllerItem(
                        id = it.id,
                        title = it.shortName,
                        isSelected = it.id == stateFlow.value.selectedCategoryId
                    )
                }

                // If the selected id is no longer in the new list, findSelectedCategory returns
                // null and the title and list become empty, while the selection id stays.
                stateFlow.update {
                    it.copy(
                        categoryControllerItems = categoryControllerItems,
                        categoryTitle = findSelectedCategory()?.name.orEmpty(),
                        listItems = findSelectedCategory()?.items ?: emptyList()
                    )
                }
            }
            .launchIn(viewModelScope)

        valreVexStore.updated
            .onEach {
                // Clears the indicator set by LoadMoreEvent once more items have arrived.
                stateFlow.update {
                    it.copy(isLoadingVisible = false)
                }
            }
            .launchIn(viewModelScope)

        valreVexStore.errors
            .onEach { error ->
                effectFlow.emit(ConsumableEvent(UiEffect.Error(error)))
                // Also cleared on error, or LoadMoreEvent would stay blocked for good.
                stateFlow.update {
                    it.copy(isLoadingVisible = false)
                }
            }
            .launchIn(viewModelScope)

        contentsStore.loading
            .onEach { isRefreshing ->
                stateFlow.update {
                    // isRefreshing follows the contents-wide reload and is separate from the
                    // load-more flag isLoadingVisible.
                    it.copy(isRefreshing = isRefreshing)
                }
            }
            .launchIn(viewModelScope)
    }

    override fun dispatch(event: UiEvent) {
        when (event) {
            // Reload and retry take the same path: refresh all services through the contents
            // action creator.
            UiEvent.ReloadEvent -> {
                contentsActionCreator.updateAllServices()
            }
            UiEvent.RetryEvent -> {
                contentsActionCreator.updateAllServices()
            }
            is UiEvent.ClickCategoryControllerItem -> {
                selectCategory(event.categoryId)

                valreVexEopLogger.sendCategoryTapLog(
                    categoryId = event.categoryId.toRenkeiCategoryId(),
                )
            }
            is UiEvent.ClickListItem -> {
                // emit suspends, and dispatch is not a suspend function, so the effect is sent
                // from a coroutine.
                viewModelScope.launch {
                    effectFlow.emit(ConsumableEvent(UiEffect.ShowValreVexWebPage(event.item.detailUrl)))
                }

                // The item's numeric id is turned into a string for both log calls.
                valreVexEopLogger.sendRenkeiTopArticleTapLog(
                    articleId = RenkeiArticleId(event.item.id.value.toString()),
                )

                valreVexEopLogger.sendValreVexDetailPageViewLog(
                    articleId = RenkeiArticleId(event.item.id.value.toString())
                )

                // PV(閲覧履歴)
                browsingHistoryActionCreator.saveHistory(
                    title = event.item.title,
                    service = BrowsingHistoryService.ValreVexDetail(
                        uri = event.item.detailUrl,
                        authorName = event.item.authorName
                    )
                )
            }
            is UiEvent.LoadMoreEvent -> {
                val isLoading = stateFlow.value.isLoadingVisible
                // Blocks a second load-more while one is in flight; only the updated or errors
                // collectors clear the flag.
                if (isLoading) return

                val category = findSelectedCategory() ?: return
                // Stops once the category reports it has nothing more to load, without showing the
                // indicator.
                if (category.readableMore.not()) return

                stateFlow.update {
                    it.copy(isLoadingVisible = true)
                }
                valreVexActionCreator.loadAdditionalListItems(category)
            }
            is UiEvent.ScrollList -> {
                // Scrolls that happen while no category is selected are not recorded.
                val selectedCategoryId = stateFlow.value.selectedCategoryId ?: return
                scrollPositions[selectedCategoryId] = Pair(
                    event.index,
                    event.offset
                )
            }
        }
    }

    /**
     * Returns null when nothing is selected or the selected id is absent from the cached list.
     */
    private fun findSelectedCategory(): ValreVexCategory? {
         return categories.find { it.id == stateFlow.value.selectedCategoryId }
    }

    private fun selectCategory(id: ValreVexCategoryId) {
        // Looks in the store's current value rather than the local cache; an unknown id leaves the
        // state unchanged.
        val category = valreVexStore.categories.value.find { it.id == id } ?: return

        // Only the current chips are re-flagged; on the first emission this list is still empty,
        // and the init collector builds the chips right after.
        val categoryControllerItems = stateFlow.value.categoryControllerItems.map {
            it.copy(isSelected = it.id == category.id)
        }

        stateFlow.update {
            it.copy(
                categoryControllerItems = categoryControllerItems,
                categoryTitle = category.name,
                listItems = category.items,
                listPosition = scrollPositions.getOrDefault(id, Pair(0, 0)),
                selectedCategoryId = id
            )
        }
    }

    /**
     * Sends a top page view log on every resume of the owner this observer is registered with.
     */
    override fun onResume(owner: LifecycleOwner) {
        valreVexEopLogger.sendValreVexTopPageView()
    }

    data class UiState(
        val categoryControllerItems: List<CategoryControllerItem<ValreVexCategoryId>> = emptyList(),
        val categoryTitle: String = "",
        val isRefreshing: Boolean = false,
        val listItems: List<ValreVexListItem> = emptyList(),
        val listPosition: Pair<Int, Int>? = null,
        val selectedCategoryId: ValreVexCategoryId? = null,
        val isLoadingVisible: Boolean = false
    )

    sealed class UiEvent {
        object ReloadEvent : UiEvent()
        object RetryEvent : UiEvent()

        data class ClickCategoryControllerItem(val categoryId: ValreVexCategoryId) : UiEvent()
        data class ClickListItem(val item: ValreVexListItem) : UiEvent()
        object LoadMoreEvent : UiEvent()
        data class ScrollList(val index: Int, val offset: Int) : UiEvent()
    }

    sealed class UiEffect {
        /**
         * Carries the item's detailUrl.
         */
        data class ShowValreVexWebPage(val url: Uri) : UiEffect()
        /**
         * Carries the store's error.
         */
        data class Error(val error: AppException) : UiEffect()
    }
}

// Maps a category id to the id used in EOP logs; ids other than 1 to 3 keep their raw value.
private fun ValreVexCategoryId.toRenkeiCategoryId(): RenkeiCategoryId =
    when (val categoryValue = value) {
        1 -> RenkeiCategoryId.First
        2 -> RenkeiCategoryId.Second
        3 -> RenkeiCategoryId.Third
        else -> RenkeiCategoryId.Other(categoryValue)
    }
