/*
 * Drives the pharmacist column top screen by folding several store flows into one `State` flow and
 * turning UI events into store actions, one-shot effects and event logs. The init block subscribes
 * to the categories, reset, error, loading and banner flows, and each of them patches the state.
 * The selected category id is kept only in `mutableState`, and both `findSelectedCategory` and
 * `toListItems` read it from there. That is why `selectCategory` writes the id before it rebuilds
 * the title and items. Scroll positions are remembered per category in memory and restored when a
 * category is selected again.
 */
package com.m3.app.android.feature.pharmacist_column.top

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.Chooser
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaEventLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.pharmacist_column.MitaRoActionCreator
import com.m3.app.android.domain.pharmacist_column.MitaRoStore
import com.m3.app.android.domain.pharmacist_column.model.MitaRoArticle
import com.m3.app.android.domain.pharmacist_column.model.MitaRoArticleId
import com.m3.app.android.domain.pharmacist_column.model.MitaRoCategory
import com.m3.app.android.domain.pharmacist_column.model.MitaRoCategoryId
import com.m3.app.android.feature.common.compose.component.CategoryChip
import com.m3.app.android.feature.common.ext.observeSelectedIndex
import com.m3.app.android.feature.pharmacist_column.top.MitaRoTopViewModel.UiEvent.ActionClick
import com.m3.app.android.feature.pharmacist_column.top.MitaRoTopViewModel.UiEvent.CategoryClick
import com.m3.app.android.feature.pharmacist_column.top.MitaRoTopViewModel.UiEvent.CategoryScroll
import com.m3.app.android.feature.pharmacist_column.top.MitaRoTopViewModel.UiEvent.CustomizeAreaBannerClick
import com.m3.app.android.feature.pharmacist_column.top.MitaRoTopViewModel.UiEvent.CustomizeAreaClick
import com.m3.app.android.feature.pharmacist_column.top.MitaRoTopViewModel.UiEvent.CustomizeAreaDetailClick
import com.m3.app.android.feature.pharmacist_column.top.MitaRoTopViewModel.UiEvent.LoadMore
import com.m3.app.android.feature.pharmacist_column.top.MitaRoTopViewModel.UiEvent.RetryClick
import com.m3.app.android.util.Event
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.MitaRoEopLogger
import com.m3.app.shared.feature.eop.logEvent
import eop.EopPage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mapper.categoryIdValue
import time.Clock

class MitaRoTopViewModelImpl(
    mitaRoEopLogger: MitaRoEopLogger,
    private val clock: Clock,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaEventLogger: CustomizeAreaEventLogger,
    private val mitaRoActionCreator: MitaRoActionCreator,
    mitaRoStore: MitaRoStore,
    contentsStore: ContentsStore,
    private val contentsActionCreator: ContentsActionCreator,
) : ViewModel(), MitaRoTopViewModel {

    private val eopLogger = mitaRoEopLogger

    private val mutableState = MutableStateFlow(
        MitaRoTopViewModel.State()
    )

    override val state: StateFlow<MitaRoTopViewModel.State>
        get() = mutableState

    /**
     * `replay = 1` hands the most recent effect to a collector that subscribes after it was
     * emitted.
     */
    private val mutableEffect =
        MutableSharedFlow<Event<MitaRoTopViewModel.Effect>>(replay = 1)

    override val effect: Flow<Event<MitaRoTopViewModel.Effect>>
        get() = mutableEffect

    /**
     * Holds the latest categories from the store with `Top` removed; it starts empty, so every
     * lookup returns null until the first emission.
     */
    private var categories: List<MitaRoCategory> = emptyList()

    /**
     * Maps a category to the list index and offset last reported by `CategoryScroll`;
     * `selectCategory` restores the pair and falls back to (0, 0) for a category that was never
     * scrolled.
     */
    private val categoryScrollPositions = HashMap<MitaRoCategoryId, Pair<Int?, Int?>>()

    /**
     * Banner state for the `Nonprofit` site, collected in `viewModelScope`; `toListItems` reads
     * its current value whenever it places banners.
     */
    private val customizeAreaState = customizeAreaStore
        .createBannerState(CustomizeAreaDisplaySite.Nonprofit, viewModelScope)

    init {
        // Each index the contents store reports for `PHARMACIST_COLUMN` is turned into a category
        // id and selected, which rebuilds the title, chips, items and scroll position.
        observeSelectedIndex(contentsStore, M3Service.PHARMACIST_COLUMN) {
            selectCategory(MitaRoCategoryId.fromInt(it))
        }

        mitaRoStore.categories
            .onEach {
                categories = it.filterNot { category -> category.id == MitaRoCategoryId.Top }
                // A default is picked only while nothing is selected, so an existing choice
                // survives later emissions. If every category was `Top`, the default is null and
                // `selectCategory` clears the title and items.
                if (mutableState.value.selectedCategoryId == null) selectCategory(categories.map { category -> category.id }.firstOrNull())
                // Chips are rebuilt from the new list, and `isSelected` is compared against the id
                // in the state being updated. Items are computed before `copy`, using the
                // selection as it stood before this update.
                mutableState.update { state ->
                    val items = findSelectedCategory()?.articles?.toListItems()
                    state.copy(
                        categoryChips = categories.map { article ->
                            CategoryChip(
                                id = article.id,
                                title = article.label,
                                isSelected = (article.id == state.selectedCategoryId),
                            )
                        },
                        title = findSelectedCategory()?.title ?: "",
                        items = items ?: listOf(),
                    )
                }
            }.launchIn(viewModelScope)

        mitaRoStore.reset
            .onEach {
                // Clears the loading-more flag so that the guard in `LoadMore` allows the next
                // page to be requested.
                mutableState.update { it.copy(isLoadingMore = false) }
            }
            .launchIn(viewModelScope)

        mitaRoStore.error
            .onEach {
                // エラー処理をする
                mutableEffect.emit(Event(MitaRoTopViewModel.Effect.ShowError(it)))
                // エラー時も loading 状態をクリアする
                mutableState.update { it.copy(isLoadingMore = false) }
            }
            .launchIn(viewModelScope)

        contentsStore.isLoading
            .onEach { isLoading ->
                mutableState.update { state ->
                    state.copy(isContentsLoading = isLoading)
                }
            }
            .launchIn(viewModelScope)

        // A change in banner state rebuilds only the items, because the banner slots depend on
        // `Chooser` output. With no category selected, the state is left as it is.
        customizeAreaState
            .onEach {
                // バナーの状態が変わったらリストアイテムを更新する
                findSelectedCategory()?.let { category ->
                    mutableState.update { state ->
                        state.copy(
                            items = category.articles.toListItems()
                        )
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    override fun onResume(owner: LifecycleOwner) {
        // Runs the interface's own `onResume` first, then logs a page view on every resume, not
        // only the first.
        super<MitaRoTopViewModel>.onResume(owner)
        eopLogger.logEvent(
            service = EopService.MitaRo,
            action = EopAction.PageView,
            page = EopPage.MitaRoTop,
            message = "pcolumn_top",
        )
    }

    override fun uiEvent(event: MitaRoTopViewModel.UiEvent) {
        when (event) {
            is CustomizeAreaClick -> {
                customizeAreaEventLogger.logView(event.data)
                eopLogger.logEvent(
                    service = EopService.MitaRo,
                    action = EopAction.View,
                    page = EopPage.MitaRoTop,
                    message = "customize_area",
                )
            }
            LoadMore -> {
                // Drops repeated requests while a page is pending. The flag is set below and
                // cleared only by the reset or error flows.
                if (state.value.isLoadingMore) return
                val category = findSelectedCategory()
                val hasNext = category?.hasNext ?: false
                // Stops when no category is selected or the store reports no further page;
                // `hasNext` defaults to false for a null category.
                if (!hasNext || category == null) return

                // The id of the last loaded article is passed as the paging cursor; a category
                // with no articles requests nothing.
                val lastArticle = category.articles.lastOrNull() ?: return
                mutableState.update { it.copy(isLoadingMore = true) }
                mitaRoActionCreator.loadAdditionalListItems(category.id, lastArticle.id)
            }
            is CategoryClick -> {
                // The selection is applied before logging, and the log message carries the
                // category's numeric value.
                selectCategory(event.categoryId)
                val categoryId = event.categoryId.categoryIdValue
                eopLogger.logEvent(
                    service = EopService.MitaRo,
                    action = EopAction.Tap,
                    page = EopPage.MitaRoTop,
                    message = "controller_pcolumn_${categoryId.value}",
                )
            }

            is CustomizeAreaBannerClick -> {
                // The emit runs in its own coroutine because `emit` suspends, so the tap logs and
                // `openDetail` below do not wait for it.
                viewModelScope.launch {
                    mutableEffect.emit(
                        Event(MitaRoTopViewModel.Effect.ShowCustomizeArea(event.area))
                    )
                }
                customizeAreaEventLogger.logTap(event.area)
                eopLogger.logEvent(
                    service = EopService.MitaRo,
                    action = EopAction.Tap,
                    page = EopPage.MitaRoTop,
                    message = "customize_area",
                )
                customizeAreaActionCreator.openDetail(event.area)
            }

            CustomizeAreaDetailClick -> {
                contentsActionCreator.reload()
            }

            is ActionClick -> {
                // The effect carries every article id of the selected category plus the position
                // of the tapped one. For example, tapping the second of articles `a`, `b`, `c`
                // gives index 1. A tap on an article not in the list, or with no category
                // selected, emits nothing.
                val articles = findSelectedCategory()?.articles ?: return
                val allArticleIds = articles.map { MitaRoArticleId(it.id) }

                val targetArticleId = MitaRoArticleId(event.article.id)
                val index = allArticleIds.indexOf(targetArticleId)
                if (index == -1) return

                viewModelScope.launch {
                    mutableEffect.emit(
                        Event(
                            MitaRoTopViewModel.Effect.OpenUri(
                                index = index,
                                allArticleIds = allArticleIds,
                            )
                        )
                    )
                }

                // The tap is logged only when a category is selected; otherwise the effect above
                // has still been emitted.
                val categoryId =
                    mutableState.value.selectedCategoryId?.categoryIdValue ?: return
                val articleId = event.article.id
                eopLogger.logEvent(
                    service = EopService.MitaRo,
                    action = EopAction.Tap,
                    page = EopPage.MitaRoTop,
                    message = "pcolumn_${categoryId.value}_title_$articleId",
                )
            }
            // A retry reloads the contents, the same call that `CustomizeAreaDetailClick` makes.
            RetryClick -> contentsActionCreator.reload()
            is CategoryScroll -> mutableState.value.selectedCategoryId?.let { categoryId ->
                categoryScrollPositions[categoryId] = Pair(event.index, event.offset)
            }
        }
    }

    private fun List<MitaRoArticle>.toListItems(): List<MitaRoTopViewModel.State.ListItem> {
        val articles = mapIndexed { index, article ->
            val isNewArticle = article.date.plusDays(1).isAfter(clock.today())
            // Ranking is detected from the current state, so the caller must set the selection
            // first; ranks start at 1 and follow list order.
            if (mutableState.value.selectedCategoryId == MitaRoCategoryId.Ranking) {
                MitaRoTopViewModel.State.ListItem.RankingArticle(
                    data = article,
                    isNewArticle = isNewArticle,
                    rank = index + 1,
                )
            } else {
                MitaRoTopViewModel.State.ListItem.Article(
                    data = article,
                    isNewArticle = isNewArticle,
                )
            }
        }

        // An empty list returns early, so no banner is shown without articles.
        if (articles.isEmpty()) return listOf()

        val items = mutableListOf<MitaRoTopViewModel.State.ListItem>()
        // A banner slot precedes the articles at zero-based positions 3, 13, 23 and so on. For 12
        // articles, only position 3 gets a slot, so the banner is the fourth row. Each slot calls
        // `Chooser` separately, and a null choice leaves the slot out.
        articles.forEachIndexed { index: Int, listItem: MitaRoTopViewModel.State.ListItem ->
            val bannerIndex = 3
            val bannerInterval = 10
            if (index % bannerInterval == bannerIndex) {
                val customizeArea = Chooser.choose(customizeAreaState.value)
                if (customizeArea != null) items.add(
                    MitaRoTopViewModel.State.ListItem.CustomizeAreaItem(
                        customizeArea
                    )
                )
            }
            items.add(listItem)
        }
        return items
    }

    private fun findSelectedCategory(): MitaRoCategory? {
        // Excludes `Top` again and returns null when nothing matches the selected id, including
        // when no category is selected.
        return categories.filterNot { it.id == MitaRoCategoryId.Top }.find {
            it.id == mutableState.value.selectedCategoryId
        }
    }

    private fun selectCategory(selectedCategoryId: MitaRoCategoryId?) {
        // Null clears the title and items but leaves the chips and scroll position untouched.
        if (selectedCategoryId == null) {
            mutableState.update {
                it.copy(
                    title = "",
                    items = emptyList(),
                    selectedCategoryId = null
                )
            }
        } else {
            // The id is written first because `findSelectedCategory` and the ranking check in
            // `toListItems` read it from the state.
            mutableState.update { it.copy(selectedCategoryId = selectedCategoryId) }

            val title = findSelectedCategory()?.title ?: ""
            val items = findSelectedCategory()?.articles?.toListItems()
            // Chips are re-flagged from the current chip list, so chips for categories that have
            // not yet arrived stay absent until the categories flow rebuilds them.
            val categoryChips = mutableState.value.categoryChips.map { chip ->
                chip.copy(isSelected = (chip.id == selectedCategoryId))
            }

            // The title, items and scroll position for the newly selected category are published
            // together in one state update.
            mutableState.update { state ->
                state.copy(
                    categoryChips = categoryChips,
                    title = title,
                    items = items ?: listOf(),
                    scrollPosition = categoryScrollPositions.getOrDefault(selectedCategoryId, Pair(0, 0))
                )
            }
        }
    }

}
