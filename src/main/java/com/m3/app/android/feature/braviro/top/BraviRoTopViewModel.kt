/*
 * Builds the state of the BraviRo top screen and turns user actions into one-shot effects and
 * tracking events. Store data, the selected category, loading flags and saved scroll positions are
 * merged by a seven-flow combine into uiState, which is computed eagerly while the view model
 * lives. The init block forwards category-switch events, fetch failures and the contents loading
 * flag into that local state. Click handlers append effects to a list that the screen reads
 * through effectsFlow and clears item by item with removeEvent. Taps and views are logged through
 * both the EOP logger and, for banners and customize areas, the customize-area logger.
 */
package com.m3.app.android.feature.braviro.top

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.article.view.CategoryControllerItem
import com.m3.app.android.domain.braviro.model.BraviRoListItem
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.MtBanner
import com.m3.app.android.domain.customizearea.RotatingPicker
import com.m3.app.android.domain.braviro.BraviRoActionCreator
import com.m3.app.android.domain.braviro.BraviRoStore
import com.m3.app.android.domain.braviro.model.BraviRoCategoryId
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.MtBannerDisplaySite
import com.m3.app.android.feature.common.ext.collectSwitchCategoryEvent
import com.m3.app.android.util.combineSevenFlows
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.BraviRoEopLogger
import com.m3.app.shared.feature.eop.sendSimple
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.tracking.keys.TrackingKey

/**
 * customizeAreaStore and contentsStore are not kept as fields; they are read only while the
 * uiState and init initializers run.
 */
class BraviRoTopViewModel(
    private val braviRoEopLogger: BraviRoEopLogger,
    private val braviRoStore: BraviRoStore,
    private val braviRoActionCreator: BraviRoActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    contentsStore: ContentsStore,
    private val contentsActionCreator: ContentsActionCreator,
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Each resume sends one PageView for the top page and clears pendingPageView.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        braviRoEopLogger.sendSimple(
            service = EopService.BraviRo,
            action = EopAction.PageView,
            page = TrackingKey.BraviRoTop,
            contents = "clinical_digest_top",
        )
        pendingPageView = false
    }

    /**
     * Removes every queued effect whose tag equals the given one, so duplicates sharing a tag go
     * together.
     */
    fun removeEvent(event: BraviRoEffect) {
        effects.update { it.filterNot { candidate -> candidate.tag == event.tag } }
    }

    /**
     * These flows are declared above uiState because property initializers run in order, and the
     * combine needs them to exist.
     */
    private val selectedCategory = MutableStateFlow<BraviRoCategoryId?>(null)
    private val isContentsLoading = MutableStateFlow(false)
    /**
     * Scroll position per category as (first visible index, offset), filled by onScrollList.
     */
    private val listPositions = MutableStateFlow<Map<BraviRoCategoryId, Pair<Int, Int>>>(emptyMap())
    private val isLoadingMore = MutableStateFlow(false)

    /**
     * Recomputes the whole state whenever any input emits. Categories with id ValueOne are dropped
     * first. A selection that is no longer in the list falls back to the first category; for
     * example, selecting a category that a refresh then removes shows the first one again.
     */
    val uiState: StateFlow<BraviRoTopUiState> = combineSevenFlows(
        braviRoStore.items
            .map { categories -> categories.filter { it.id != BraviRoCategoryId.ValueOne } },
        selectedCategory,
        isContentsLoading,
        listPositions,
        isLoadingMore,
        customizeAreaStore.observeMtBanner(
            MtBannerDisplaySite.BraviRoTop,
            viewModelScope,
        ).map { RotatingPicker.nextItem(it) },
        customizeAreaStore.observeCustomizeArea(
            CustomizeAreaDisplaySite.Nonprofit,
            viewModelScope,
        )
    ) { categories, selectedId, contentsLoading, positions, loadingMore, mtBanners, customizeAreas ->
        // 選択中のカテゴリが一覧にない場合は先頭のカテゴリを選択する
        val activeId = selectedId?.takeIf { id -> categories.any { it.id == id } } ?: categories.firstOrNull()?.id
        // Null when the category list is empty, which leaves the title blank and the list empty.
        val activeCategory = categories.firstOrNull { it.id == activeId }
        /**
         * 指定した配信枠のデータ
         */
        val activeMtBanner = mtBanners

        /**
         * 1つの目次のカテゴリをViewObjectに置き換える
         */
        val categoryList = categories.map {
            // One tab per category, with only the active one marked selected.
            CategoryControllerItem(
                id = it.id,
                title = it.name,
                isSelected = it.id == activeId,
            )
        }
        val categoryTitle = activeCategory?.name.orEmpty()
        // Null when the active category has no entry in listPositions.
        val savedPosition = activeId?.let { positions[it] }
        /**
         * 1つ目次のItemをViewObjectに置き換える
         */
        val itemList = activeCategory?.items?.takeIf { it.isNotEmpty() }?.run {
            // The rotation position of the customize areas is reset before the insertions below
            // pick from them.
            customizeAreas.position = 0
            mapIndexed { index, item ->
                if (activeId == BraviRoCategoryId.ValueThree) {
                    // The ValueThree category shows 1-based ranks, so its first item gets rank 1.
                    TopListItem.RankingItem(item, index + 1)
                } else {
                    TopListItem.Item(item)
                }
            }
                // 10件ごとに4番目の位置へカスタマイズエリアを差し込む
                .flatMapIndexed { index, att ->
                    if (index % 10 == 3) {
                        // An area goes before items at indices 3, 13, 23 and so on, so 25 items
                        // give up to 28 entries. The last entry is therefore always an item. When
                        // the picker yields nothing, the item stands alone.
                        RotatingPicker.nextItem(customizeAreas)?.let {
                            // A new random key is made on every recomputation, so the same area
                            // gets a different key each time the state is rebuilt.
                            listOf(TopListItem.CustomizeArea(it, UUID.randomUUID().toString()), att)
                        } ?: listOf(att)
                    } else {
                        listOf(att)
                    }
                }
        }.orEmpty()
        // With no saved position, the list is sent to (0, 0) only while a banner is shown;
        // otherwise the position stays null.
        BraviRoTopUiState(
            categoryControllerItems = categoryList,
            categoryTitle = categoryTitle,
            isRefreshing = contentsLoading,
            mtBanner = activeMtBanner,
            listItems = itemList,
            listPosition = savedPosition ?: (0 to 0).takeIf { activeMtBanner != null },
            selectedCategoryId = activeId,
            isAdditionalLoading = loadingMore,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = BraviRoTopUiState(),
    )

    /**
     * Pending one-shot effects in the order they were added.
     */
    private val effects = MutableStateFlow<List<BraviRoEffect>>(value = emptyList())

    val effectsFlow: StateFlow<List<BraviRoEffect>> = effects.asStateFlow()

    init {
        // A switch to another category from elsewhere in contents selects it here, wrapped as
        // Other.
        collectSwitchCategoryEvent(
            contentsStore = contentsStore,
            service = M3Service.CLINICAL_DIGEST,
        ) { categoryId -> selectedCategory.value = BraviRoCategoryId.Other(categoryId) }
        // Each fetch failure queues its own ShowError effect.
        braviRoStore.fetchFailures
            .onEach { throwable ->
                addEffect(BraviRoEffect.ShowError(throwable))
            }.launchIn(viewModelScope)
        // The refresh indicator follows the shared contents loading flag, not a flag owned by this
        // screen.
        contentsStore.loading
            .onEach { loading ->
                isContentsLoading.value = loading
            }.launchIn(viewModelScope)
    }

    private fun addEffect(event: BraviRoEffect) {
        effects.update { it + event }
    }

    fun onAppearLastItem() {
        // Only a plain Item at the end triggers paging. A ranking list ends with RankingItem, so
        // it never loads more.
        when(uiState.value.listItems.lastOrNull()) {
            is TopListItem.Item -> {
                // The category is looked up in the unfiltered store list by the id currently
                // shown.
                val selectedCategory = braviRoStore.items.value
                    .firstOrNull { it.id == uiState.value.selectedCategoryId } ?: return
                // A category with no further page asks for none, as the news tab does.
                if (!selectedCategory.readableMore) return
                // getAndUpdate returns the old value and sets true in one step, so a second call
                // while a load runs starts nothing.
                if(isLoadingMore.getAndUpdate { true } == false) {
                    viewModelScope.launch {
                        braviRoActionCreator.loadAdditionalListItems(
                            category = selectedCategory,
                            number = 20,
                        )
                        // This runs after the suspend load returns, so the next page can only be
                        // asked for once this one is done.
                        isLoadingMore.value = false
                    }
                }
            }
            else -> Unit
        }
    }

    var pendingPageView = false

    /**
     * Besides selecting the tab, the tap is logged as controller_ plus the category value.
     */
    fun onClickCategoryControllerItem(categoryId: BraviRoCategoryId) {
        selectedCategory.value = categoryId
        braviRoEopLogger.sendSimple(EopService.BraviRo, EopAction.Tap, TrackingKey.BraviRoTop, "controller_${categoryId.value}")
    }

    /** A pull reloads every service of the contents screen, this one included. */
    fun onPullToRefresh() {
        contentsActionCreator.updateAllServices()
    }

    /** Keeps the list position of the shown category, so switching back restores it. */
    fun onScrollList(index: Int, offset: Int) {
        val categoryId = uiState.value.selectedCategoryId ?: return
        // Later scrolls of the same category replace its earlier entry.
        listPositions.update { it + (categoryId to (index to offset)) }
    }

    fun onClickDiseaseSetting() {
        addEffect(BraviRoEffect.NavigateToDiseaseSetting)
        braviRoEopLogger.sendSimple(EopService.BraviRo, EopAction.Tap, TrackingKey.BraviRoTop, "disease_setting")
    }

    fun onClickMtBanner(mtBanner: MtBanner) {
        addEffect(BraviRoEffect.NavigateToCustomizeArea(mtBanner))
        customizeAreaEventLogger.logClick(mtBanner)
        braviRoEopLogger.sendSimple(EopService.BraviRo, EopAction.Tap, TrackingKey.BraviRoTop, "advertisement")
        // The click is logged on both loggers before it is passed to the action creator.
        customizeAreaActionCreator.onMtBannerClick(mtBanner)
    }

    fun onAppearMtBanner(mtBanner: MtBanner) {
        customizeAreaEventLogger.logView(mtBanner)
        braviRoEopLogger.sendSimple(EopService.BraviRo, EopAction.View, TrackingKey.BraviRoTop, "advertisement")
    }

    /**
     * Queues navigation, logs the click on both loggers, then lets the action creator replace the
     * areas if needed.
     */
    fun onClickCustomizeArea(customizeArea: CustomizeArea) {
        addEffect(BraviRoEffect.NavigateToCustomizeArea(customizeArea))
        customizeAreaEventLogger.logClick(customizeArea)
        braviRoEopLogger.sendSimple(EopService.BraviRo, EopAction.Tap, TrackingKey.BraviRoTop, "customize_area")
        customizeAreaActionCreator.replaceCustomizeAreasIfNeeded(customizeArea)
    }

    fun onAppearCustomizeArea(customizeArea: CustomizeArea) {
        customizeAreaEventLogger.logView(customizeArea)
        braviRoEopLogger.sendSimple(EopService.BraviRo, EopAction.View, TrackingKey.BraviRoTop, "customize_area")
    }

    /**
     * Opens the detail on the shown category's items, at the tapped one, so the detail screen can
     * page through the category.
     */
    fun onClickListItem(item: BraviRoListItem) {
        val category = braviRoStore.items.value.firstOrNull { it.id == uiState.value.selectedCategoryId } ?: return
        // The index is taken from the store's item list, not from listItems, so inserted customize
        // areas do not shift it. An item no longer in the category opens nothing.
        val index = category.items.indexOfFirst { it.id == item.id }.takeIf { it != -1 } ?: return
        addEffect(
            BraviRoEffect.NavigateToDetail(
                category.items.map { it.id to it.newsCategoryId },
                index,
            )
        )
        // The tap label carries both the category value and the item id.
        braviRoEopLogger.sendSimple(EopService.BraviRo, EopAction.Tap, TrackingKey.BraviRoTop, "clinical_digest_${category.id.value}_title_${item.id.value}")
    }
}
