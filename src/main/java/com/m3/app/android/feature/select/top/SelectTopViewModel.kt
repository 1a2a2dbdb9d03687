/*
 * Backs a screen showing a row of category tabs, a title and a list of items for the chosen
 * category, with an optional banner at the top of the list. User actions arrive through onEvent,
 * which switches the selected category, saves scroll positions, sends tracking calls and emits
 * one-shot effects. init subscribes to the stores and rewrites the state as categories, loading
 * status, errors and banners change. categoryItems, selectedCategoryId and listPositions are
 * shared by the event handler and these collectors, and selectCategory only finds a category once
 * categoryItems holds it.
 */
package com.m3.app.android.feature.select.top

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.article.view.CategoryControllerItem
import com.m3.app.android.UnidirectionalViewModel
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryActionCreator
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryService
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.customizearea.InHouseBannerDisplaySite
import com.m3.app.android.domain.customizearea.InHouseBannerList
import com.m3.app.android.domain.select.SelectStore
import com.m3.app.android.feature.common.ext.collectSwitchCategoryEvent
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.SelectEopLogger
import com.m3.app.shared.feature.eop.sendSimple
import app.tracking.keys.TrackingKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.select.model.SelectCategory
import app.select.model.SelectCategoryId
import app.select.model.SelectListItem

class SelectTopViewModel(
    private val browsingHistoryActionCreator: BrowsingHistoryActionCreator,
    private val selectEopLogger: SelectEopLogger,
    selectStore: SelectStore,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    contentsStore: ContentsStore,
    private val contentsActionCreator: ContentsActionCreator,
) : ViewModel(),
    UnidirectionalViewModel<SelectTopViewModel.Event, SelectTopViewModel.State, SelectTopViewModel.Effect>,
    DefaultLifecycleObserver {

    /**
     * Single source of screen state; every change goes through update with copy, so fields not
     * named in a copy keep their previous values.
     */
    private val _state = MutableStateFlow(State())
    override val state: StateFlow<State>
        get() = _state
    /**
     * Created with default arguments, so it has no replay: an effect emitted while nothing
     * collects is dropped, and with a collector emit suspends until it is delivered, which is why
     * emits run inside launch.
     */
    private val effectFlow = MutableSharedFlow<ConsumableEvent<Effect>>()
    override val effects: Flow<ConsumableEvent<Effect>>
        get() = effectFlow

    /**
     * Latest category list from selectStore; findSelectedCategory and buildCategoryControllerItem
     * both read it, so it must be assigned before either runs.
     */
    private var categoryItems: List<SelectCategory> = emptyList()

    /**
     * Shared for the viewModelScope lifetime; buildListItems reads its current value synchronously
     * through value.
     */
    private val inHouseBannerState: StateFlow<InHouseBannerList> =
        customizeAreaStore.observeInHouseBanner(InHouseBannerDisplaySite.SelectTop, viewModelScope)

    /**
     * Null until the first category emission or a tab click; tracking for list taps and scroll
     * saving are skipped while it is null.
     */
    private var selectedCategoryId: SelectCategoryId? = null

    // Scroll position (index, offset) remembered per category
    private val listPositions: HashMap<SelectCategoryId, Pair<Int, Int>> = HashMap()

    override fun onEvent(event: Event) {
        when (event) {
            is Event.ClickCategoryControllerItem -> {
                // Selecting first keeps the tab state updated even if tracking misbehaves; the
                // tracking contents string embeds the raw category id value.
                selectCategory(event.categoryId)
                selectEopLogger.sendSimple(
                    service = EopService.Select,
                    action = EopAction.Tap,
                    page = TrackingKey.SelectTop,
                    contents = "controller_${event.categoryId.value}",
                )
            }

            is Event.ClickListItem -> {
                // Launched because emit can suspend while a collector is busy, and onEvent is not
                // a suspend function.
                viewModelScope.launch {
                    effectFlow.emit(
                        ConsumableEvent(Effect.ShowDetail(event.item))
                    )
                }
                // The item id is left-padded to six digits, so id 42 with category value "a"
                // yields "select_a_000042"; both tap and detail page view carry the same string.
                selectedCategoryId?.let { categoryId ->
                    selectEopLogger.sendSimple(
                        service = EopService.Select,
                        action = EopAction.Tap,
                        page = TrackingKey.SelectTop,
                        contents = "select_${categoryId.value}_${
                            event.item.id.toString().padStart(6, '0')
                        }",
                    )
                    selectEopLogger.sendSimple(
                        service = EopService.Select,
                        action = EopAction.PageView,
                        page = TrackingKey.SelectDetail,
                        contents = "select_${categoryId.value}_${
                            event.item.id.toString().padStart(6, '0')
                        }",
                    )
                }
                // Saved regardless of whether a category is selected, keyed by the item's detail
                // URL.
                browsingHistoryActionCreator.saveHistory(
                    event.item.title,
                    BrowsingHistoryService.SelectDetail(event.item.detailUrl),
                )
            }

            is Event.ClickInHouseBanner -> {
                viewModelScope.launch {
                    effectFlow.emit(ConsumableEvent(Effect.ShowCustomizeArea(event.inHouseBanner)))
                }
                // The banner's own click log runs alongside the general tap tracking, both after
                // the navigation effect is queued.
                customizeAreaEventLogger.logClick(event.inHouseBanner)
                selectEopLogger.sendSimple(
                    service = EopService.Select,
                    action = EopAction.Tap,
                    page = TrackingKey.SelectTop,
                    contents = "customize_area",
                )
            }

            is Event.AppearInHouseBanner -> {
                customizeAreaEventLogger.logView(event.inHouseBanner)
                selectEopLogger.sendSimple(
                    service = EopService.Select,
                    action = EopAction.View,
                    page = TrackingKey.SelectTop,
                    contents = "customize_area",
                )
            }

            // Both events trigger the same full reload; the loading flow collected in init then
            // drives isRefreshing.
            Event.PullToRefresh,
            Event.ClickErrorAction -> {
                contentsActionCreator.updateAllServices()
            }

            is Event.ScrollItem -> {
                // Positions are stored only in memory per category and read back by selectCategory
                // when that tab is chosen again.
                selectedCategoryId?.let { categoryId ->
                    listPositions[categoryId] =
                        Pair(event.index, event.offset)
                }
            }
        }
    }

    init {
        collectSwitchCategoryEvent(contentsStore, M3Service.SELECT) { contentsActionCreator.updateAllServices() }
        // On every emission categoryItems is replaced first; only the very first usable emission
        // auto-selects the first category, and an empty list selects null.
        selectStore.categories.onEach {
            categoryItems = it
            if (selectedCategoryId == null) {
                selectCategory(it.firstOrNull()?.id)
            }
            // Rebuilds tabs from categoryItems rather than from the current state, which covers
            // the first emission where selectCategory mapped an empty tab list.
            _state.update { state ->
                state.copy(
                    categoryControllerItems = buildCategoryControllerItem(),
                    categoryTitle = findSelectedCategory()?.name ?: "",
                    listItems = findSelectedCategory()?.let { selectedCategory ->
                        buildListItems(selectedCategory.items)
                    } ?: emptyList(),
                )
            }
        }.launchIn(viewModelScope)

        // Each store error becomes a one-shot Error effect for the screen to show.
        selectStore.errorEvents.onEach { e ->
            effectFlow.emit(
                ConsumableEvent(Effect.Error(e))
            )
        }.launchIn(viewModelScope)

        contentsStore.loading.onEach { isRefreshing ->
            _state.update { state ->
                state.copy(
                    isRefreshing = isRefreshing,
                )
            }
        }.launchIn(viewModelScope)

        // A banner change only touches listItems, and only when a selected category exists in
        // categoryItems.
        inHouseBannerState.onEach {
            findSelectedCategory()?.let { selectedCategory ->
                _state.update { state ->
                    state.copy(
                        listItems = buildListItems(selectedCategory.items)
                    )
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * For a category with three items and a banner available, the result has four entries with the
     * banner first; with no banner, just the three items.
     */
    private fun buildListItems(listItems: List<SelectListItem>): List<State.ListItem> {
        // An empty category shows no banner either, so the screen sees an empty list.
        if (listItems.isEmpty()) {
            return emptyList()
        }
        // Only the single item returned by peekItem is inserted, always at position zero.
        return inHouseBannerState.value.peekItem()?.let { listOf(State.ListItem.InHouseBanner(it)) }
            .orEmpty() +
                listItems.map { item -> State.ListItem.Select(item) }
    }

    /**
     * Exactly one tab is marked selected when selectedCategoryId matches an id in categoryItems;
     * none otherwise.
     */
    private fun buildCategoryControllerItem(): List<CategoryControllerItem<SelectCategoryId>> {
        return categoryItems.map {
            CategoryControllerItem(it.id, it.shortName, it.id == selectedCategoryId)
        }
    }

    private fun findSelectedCategory(): SelectCategory? {
        return categoryItems.find { it.id == selectedCategoryId }
    }

    /**
     * The field is assigned before findSelectedCategory runs because that lookup reads it.
     */
    private fun selectCategory(categoryId: SelectCategoryId?) {
        selectedCategoryId = categoryId
        // With null only the title is cleared; tabs, list items and listPosition keep their
        // previous values.
        if (categoryId == null) {
            _state.update { state ->
                state.copy(
                    categoryTitle = "",
                )
            }
        } else {
            val categoryTitle = findSelectedCategory()?.name ?: ""
            val listItems = findSelectedCategory()?.items?.let { listItems ->
                buildListItems(listItems)
            }
            // Derived from the tabs already in state, so it yields nothing until the categories
            // collector has filled them.
            val categories = _state.value.categoryControllerItems.map {
                it.copy(isSelected = it.id == categoryId)
            }
            _state.update { state ->
                state.copy(
                    categoryControllerItems = categories,
                    categoryTitle = categoryTitle,
                    listItems = listItems ?: emptyList(),
                    listPosition = listPositions.getOrDefault(categoryId, Pair(0, 0)),
                )
            }
        }
    }

    /**
     * Runs only if this object is added as an observer to a lifecycle; every resume sends a fresh
     * page view.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        selectEopLogger.sendSimple(
            service = EopService.Select,
            action = EopAction.PageView,
            page = TrackingKey.SelectTop,
            contents = "select_top",
        )
    }

    data class State(
        val categoryControllerItems: List<CategoryControllerItem<SelectCategoryId>> = listOf(),
        val categoryTitle: String = "",
        val listItems: List<ListItem> = emptyList(),
        val isRefreshing: Boolean = false,
        val listPosition: Pair<Int, Int>? = null,
        val selectedCategoryId: SelectCategoryId? = null,
    ) {
        /**
         * Rows of the list, in the order produced by buildListItems.
         */
        sealed class ListItem {
            data class Select(val item: SelectListItem) : ListItem()
            data class InHouseBanner(
                val inHouseBanner: com.m3.app.android.domain.customizearea.InHouseBanner,
            ) : ListItem()
        }
    }

    /**
     * All user input the screen forwards to onEvent.
     */
    sealed class Event {
        data class ClickCategoryControllerItem(val categoryId: SelectCategoryId) : Event()
        data class ClickListItem(val item: SelectListItem) : Event()
        data class ClickInHouseBanner(val inHouseBanner: InHouseBanner) : Event()
        data class AppearInHouseBanner(val inHouseBanner: InHouseBanner) : Event()
        data object ClickErrorAction : Event()

        data object PullToRefresh : Event()
        /**
         * Reports the current scroll position so it can be remembered for the selected category.
         */
        data class ScrollItem(
            val index: Int,
            val offset: Int,
        ) : Event()
    }

    /**
     * One-shot actions for the screen, each wrapped in ConsumableEvent before emission.
     */
    sealed class Effect {
        data class Error(val error: AppException) : Effect()
        data class ShowDetail(val item: SelectListItem) : Effect()
        data class ShowCustomizeArea(val customizeAreaNavigatable: InHouseBanner) : Effect()
    }
}
