/*
 * Turns pharmacist-column categories from the store into screen state, with the selected
 * category's article list, its title and a row of category tabs. Flows from the column, contents
 * and customize-area stores are collected in init and fold into one state flow, while one-off
 * navigation and error events go out on a separate effects flow. User and lifecycle actions come
 * in through dispatch and onResume, which send tracking events and ask the action creators to load
 * or refresh data. A customize-area slot is spliced into each rebuilt list, and the scroll
 * position of each category is remembered so that it can be restored when that category is
 * selected again.
 */
package com.m3.app.android.feature.mitaro.top

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.Clock2
import app.tracking.keys.TrackingKey
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.RotatingPicker
import com.m3.app.android.domain.mitaro.MitaRoActionCreator
import com.m3.app.android.domain.mitaro.MitaRoStore
import com.m3.app.android.domain.mitaro.model.MitaRoArticle
import com.m3.app.android.domain.mitaro.model.MitaRoArticleId
import com.m3.app.android.domain.mitaro.model.MitaRoCategory
import com.m3.app.android.domain.mitaro.model.MitaRoCategoryId
import com.m3.app.android.feature.common.ext.collectSwitchCategoryEvent
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger
import com.m3.app.shared.feature.eop.MitaRoEopLogger
import app.article.view.CategoryControllerItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The customize-area and column stores are used only during construction, to start flows tied to
 * viewModelScope, so every collection stops when the view model is cleared.
 */
class MitaRoTopViewModelImpl(
    private val mitaRoEopLogger: MitaRoEopLogger,
    private val clock: Clock2,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    private val mitaRoActionCreator: MitaRoActionCreator,
    mitaRoStore: MitaRoStore,
    contentsStore: ContentsStore,
    private val contentsActionCreator: ContentsActionCreator,
) : ViewModel(), MitaRoTopViewModel {

    private val _state = MutableStateFlow(MitaRoTopViewModel.State())
    override val state: StateFlow<MitaRoTopViewModel.State> = _state
    /**
     * With replay 0 and no buffer, an effect emitted while nothing is collecting is dropped, not
     * queued for a later collector.
     */
    private val _effects: MutableSharedFlow<ConsumableEvent<MitaRoTopViewModel.Effect>> =
        MutableSharedFlow(replay = 0)
    override val effects: Flow<ConsumableEvent<MitaRoTopViewModel.Effect>> = _effects

    /**
     * Holds the latest categories from the store with the Top category removed;
     * findSelectedCategory and the tab row read from it.
     */
    private var articles = listOf<MitaRoCategory>()

    /**
     * Maps each category to the (index, offset) pair last reported by ScrollItem, so switching
     * back to a category restores where the user left it.
     */
    private val categoryScrollPositions = HashMap<MitaRoCategoryId, Pair<Int, Int>>()

    /**
     * Areas for the Nonprofit display site, kept hot in viewModelScope so that buildListItems can
     * read the current value synchronously.
     */
    private val customizeAreaState: StateFlow<RotatingPicker<CustomizeArea>> =
        customizeAreaStore.observeCustomizeArea(
            displaySite = CustomizeAreaDisplaySite.Nonprofit,
            coroutineScope = viewModelScope,
        )

    /**
     * Sends a page-view event on every resume, not only the first, so returning to this screen
     * counts again.
     */
    override fun onResume(owner: LifecycleOwner) {
        mitaRoEopLogger.send(
            action = EopAction.PageView,
            service = EopService.MitaRo,
            page = TrackingKey.M3comapp_17_0Key,
            contents = "pcolumn_top",
        )
    }

    init {
        // A category switch for this service reloads the categories.
        collectSwitchCategoryEvent(contentsStore, M3Service.PHARMACIST_COLUMN) {
            mitaRoActionCreator.updateAllCategories()
        }

        // If no category is chosen yet, the first remaining category becomes selected before the
        // state is rebuilt. The tab row built in the following update then reads the id that
        // selectCategory just set.
        mitaRoStore.items.onEach {
            articles = it.filter { item -> item.id != MitaRoCategoryId.Top }
            if (_state.value.selectedCategoryId == null) {
                selectCategory(articles.firstOrNull()?.id)
            }
            _state.update { state ->
                val selectedCategory = findSelectedCategory()
                state.copy(
                    categoryTitle = selectedCategory?.name ?: "",
                    listItems = selectedCategory?.items
                        ?.let(::buildListItems) ?: listOf(),
                    categoryControllerItems = articles.map { item ->
                        CategoryControllerItem(
                            id = item.id,
                            title = item.shortName,
                            isSelected = item.id == state.selectedCategoryId,
                        )
                    }
                )
            }
        }.launchIn(viewModelScope)
        // Loading is cleared on both success and error, which lets AppearLastListItem request the
        // next page again.
        mitaRoStore.listUpdated
            .onEach {
                _state.update {
                    it.copy(isLoadingVisible = false)
                }
            }.launchIn(viewModelScope)
        // The error is handed to the screen before loading is cleared, so a collector sees the
        // error effect before the spinner goes away.
        mitaRoStore.listError.onEach { error: AppException ->
            _effects.emit(
                ConsumableEvent(
                    MitaRoTopViewModel.Effect.Error(error)
                )
            )
            _state.update { it.copy(isLoadingVisible = false) }
        }.launchIn(viewModelScope)

        // The refresh indicator follows the contents store's loading flag, which PullToRefresh and
        // ClickErrorAction trigger through updateAllServices.
        contentsStore.loading.onEach { isLoading ->
            _state.update { state ->
                state.copy(isRefreshing = isLoading)
            }
        }.launchIn(viewModelScope)
        // New areas only change the inserted slots, so the current category's list is rebuilt and
        // the title and tabs are left alone.
        customizeAreaState.onEach {
            findSelectedCategory()?.let { category ->
                _state.update { state ->
                    state.copy(listItems = category.items.let(::buildListItems))
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Actions are handled synchronously. Effects that need emit are launched in viewModelScope
     * because emit suspends and this method does not.
     */
    override fun dispatch(event: MitaRoTopViewModel.Action) {
        when (event) {
            is MitaRoTopViewModel.Action.AppearCustomizeArea -> {
                customizeAreaEventLogger.logView(event.ca)
                mitaRoEopLogger.send(
                    action = EopAction.View,
                    service = EopService.MitaRo,
                    page = TrackingKey.M3comapp_17_0Key,
                    contents = "customize_area",
                )
            }
            // Requests another page only when no load is in flight, a category is selected, the
            // category says more is readable and it already has at least one article.
            MitaRoTopViewModel.Action.AppearLastListItem -> {
                if (_state.value.isLoadingVisible) {
                    return
                }
                val category = findSelectedCategory() ?: return //読み込むカテゴリが未選択
                if (!category.readableMore) {
                    return
                }
                // The last article's id acts as the paging cursor for the next request.
                val last = category.items.lastOrNull() ?: return
                _state.update {
                    it.copy(isLoadingVisible = true)
                }
                mitaRoActionCreator.loadAdditionalListItems(
                    categoryId = category.id,
                    lastArticleId = last.id.value,
                )
            }
            is MitaRoTopViewModel.Action.ScrollItem -> {
                val index = event.index
                val offset = event.offset
                // Positions are recorded only while a category is selected, so reports that arrive
                // before the first selection are ignored.
                val categoryId = _state.value.selectedCategoryId ?: return
                categoryScrollPositions[categoryId] = Pair(index, offset)
            }
            is MitaRoTopViewModel.Action.ClickCategoryControllerItem -> {
                selectCategory(event.categoryId)
                mitaRoEopLogger.send(
                    action = EopAction.Tap,
                    service = EopService.MitaRo,
                    page = TrackingKey.M3comapp_17_0Key,
                    contents = "controller_pcolumn_${event.categoryId.value}",
                )
            }
            is MitaRoTopViewModel.Action.ClickCustomizeArea -> {
                // Navigation is emitted first, and the click logging and area replacement run
                // without waiting for it to be collected.
                _effects.let { effects ->
                    viewModelScope.launch {
                        effects.emit(
                            ConsumableEvent(
                                MitaRoTopViewModel.Effect.ShowCustomizeArea(
                                    customizeAreaNavigatable = event.ca
                                )
                            )
                        )
                    }
                }
                customizeAreaEventLogger.logClick(event.ca)
                mitaRoEopLogger.send(
                    action = EopAction.Tap,
                    service = EopService.MitaRo,
                    page = TrackingKey.M3comapp_17_0Key,
                    contents = "customize_area",
                )
                customizeAreaActionCreator.replaceCustomizeAreasIfNeeded(event.ca)
            }
            is MitaRoTopViewModel.Action.ClickListItem -> {
                // The detail screen gets the whole id list of the selected category plus the
                // tapped index, so it can page through neighbours. For ids [a, b, c] and a tap on
                // b, initialIndex is 1. A tapped item not in the list stops here, without
                // navigation or logging.
                val category = findSelectedCategory() ?: return //読み込むカテゴリが未選択
                val articleIds = category.items.map { it.id }
                val initialPosition = articleIds.indexOf(event.item.id)
                if (initialPosition == -1) {
                    return
                }
                _effects.let { effects ->
                    viewModelScope.launch {
                        effects.emit(
                            ConsumableEvent(
                                MitaRoTopViewModel.Effect.ShowDetail(
                                    idList = articleIds,
                                    initialIndex = initialPosition,
                                )
                            )
                        )
                    }
                }
                // Logging is skipped without a selected id, but the ShowDetail effect has already
                // been launched by then.
                val selectedCategoryId = _state.value.selectedCategoryId ?: return
                mitaRoEopLogger.send(
                    action = EopAction.Tap,
                    service = EopService.MitaRo,
                    page = TrackingKey.M3comapp_17_0Key,
                    contents = "pcolumn_${selectedCategoryId.value}_title_${event.item.id.value}",
                )
            }
            MitaRoTopViewModel.Action.ClickErrorAction -> {
                contentsActionCreator.updateAllServices()
            }
            MitaRoTopViewModel.Action.PullToRefresh -> {
                contentsActionCreator.updateAllServices()
            }
        }
    }

    /**
     * An article counts as new while less than a day has passed since publishing. Published at
     * 10:00 yesterday with the clock at 09:00 today gives 10:00 today, which is after now, so
     * showTime is true. Ranking items get a 1-based rank.
     */
    private fun buildListItems(list: List<MitaRoArticle>): List<MitaRoTopViewModel.State.ListItem> {
        val models = list.mapIndexed { index, article ->
            val hasNewLabel = article.publishedAt.plusDays(1).isAfter(clock.now())
            if (_state.value.selectedCategoryId == MitaRoCategoryId.Ranking) {
                MitaRoTopViewModel.State.ListItem.Ranking(
                    item = article,
                    showTime = hasNewLabel,
                    rank = index + 1,
                )
            } else {
                MitaRoTopViewModel.State.ListItem.Article(
                    item = article,
                    showTime = hasNewLabel,
                )
            }
        }

        if (models.isEmpty()) {
            return emptyList()
        }

        // 指定数ごとにカスタマイズエリア差し込みの判定をする, zero base
        val dividedItemCount = 10
        val indexToInsertAt = 3 // zero base
        // A customize area is inserted before every model whose index modulo 10 equals 3, counting
        // indices before insertion. With 25 articles, slots come before indices 3, 13 and 23,
        // giving 28 entries whenever the picker yields an area each time.
        return models.flatMapIndexed { index: Int, item: MitaRoTopViewModel.State.ListItem ->
            val customizeAreaOrNull = (
                index % dividedItemCount == indexToInsertAt)
                .takeIf { it }
                ?.let { RotatingPicker.nextItem(customizeAreaState.value) }
            if (customizeAreaOrNull != null) {
                listOf(MitaRoTopViewModel.State.ListItem.Ca(customizeAreaOrNull), item)
            } else {
                listOf(item)
            }
        }
    }

    /**
     * Returns null when nothing is selected or the selected id is no longer among the current
     * categories.
     */
    private fun findSelectedCategory(): MitaRoCategory? {
        return articles.filter { it.id != MitaRoCategoryId.Top }
            .find { it.id == _state.value.selectedCategoryId }
    }

    /**
     * A null id clears the selection, title and list. This happens when the store delivers no
     * categories other than Top.
     */
    private fun selectCategory(id: MitaRoCategoryId?) {
        if (id == null) {
            _state.update { it.copy(selectedCategoryId = null, categoryTitle = "", listItems = listOf()) }
        } else {
            // The id must be stored first, because findSelectedCategory and buildListItems read
            // the selected id from the state when the next update rebuilds the title and list.
            _state.update { it.copy(selectedCategoryId = id) }
            // A category never scrolled before starts at index 0 with offset 0.
            val position = categoryScrollPositions.getOrDefault(id, 0 to 0)
            _state.update {
                it.copy(
                    listPosition = position,
                    categoryTitle = findSelectedCategory()?.name ?: "",
                    listItems = findSelectedCategory()?.items?.let(::buildListItems) ?: listOf(),
                    categoryControllerItems = state.value.categoryControllerItems.map { item ->
                        item.copy(isSelected = item.id == id)
                    }
                )
            }
        }
    }
}
