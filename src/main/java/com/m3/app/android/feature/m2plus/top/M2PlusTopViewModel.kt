/*
 * Builds the M2Plus top screen state by combining the store's categories with local flows for the
 * selected category, loading flag, saved list positions and a picked in-house banner. In init,
 * store streams are collected: category switch events set the selection, list errors append to
 * pendingEvents, and the contents loading flag and banner lists feed their flows. UI callbacks
 * also append navigation events, which the screen consumes and drops with removeEvent. As a
 * lifecycle observer, onResume sends a page view when the selected category maps to one of two
 * tracked ids.
 */
package com.m3.app.android.feature.m2plus.top

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import book.model.CategoryId
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.m2plus.model.M2PlusListItem
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.InHouseBannerDisplaySite
import com.m3.app.android.domain.customizearea.RotatingPicker
import com.m3.app.android.domain.m2plus.M2PlusStore
import com.m3.app.android.domain.m2plus.model.M2PlusCategoryId
import com.m3.app.android.feature.common.ext.collectSwitchCategoryEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopSectionB
import app.article.view.CategoryControllerItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import result.M2PlusCategoryMapper
import app.tracking.keys.TrackingKey

internal class M2PlusTopViewModel(
    private val m2PlusEopLogger: EopSectionB,
    private val contentsActionCreator: ContentsActionCreator,
    contentsStore: ContentsStore,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    customizeAreaStore: CustomizeAreaStore,
    m2PlusStore: M2PlusStore,
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Null until the first banner list has been handled.
     */
    private val customizeArea = MutableStateFlow<InHouseBanner?>(null)

    /**
     * Null means no explicit choice, and uiState then falls back to the first category.
     */
    private val selectedCategory = MutableStateFlow<M2PlusCategoryId?>(null)

    private val isLoading = MutableStateFlow(false)

    /**
     * Maps each category to the list (index, offset) last saved by onScrollList, so each tab
     * restores its own position.
     */
    private val tabSizes = MutableStateFlow<Map<M2PlusCategoryId, Pair<Int, Int>>>(emptyMap())

    /**
     * Banner stream for the M2Plus top site, collected within viewModelScope.
     */
    private val m2plusTopBanners = customizeAreaStore.observeInHouseBanner(
        InHouseBannerDisplaySite.M2PlusTop, viewModelScope
    )

    /**
     * Recomputed whenever any input emits. Example: selectedId null with categories [A, B] gives
     * finalSelectedId A, so A is marked selected and its name, items and saved position are shown.
     * With no categories, the title and items are empty and selectedCategoryId is null. Sharing
     * stops 5 seconds after the last subscriber leaves, and M2PlusTopUiState() is the value until
     * the first combination.
     */
    val uiState = combine(
        m2PlusStore.categories,
        selectedCategory,
        isLoading,
        tabSizes,
        customizeArea,
        transform = { categories, selectedId, isLoading, tabSizes, customizeArea ->
            val finalSelectedId = selectedId ?: categories.firstOrNull()?.id
            M2PlusTopUiState(
                categoryControllerItems = categories.map { category ->
                    CategoryControllerItem(
                        category.id,
                        category.shortName,
                        category.id == finalSelectedId
                    )
                },
                categoryTitle = categories.firstOrNull { it.id == finalSelectedId }?.name.orEmpty(),
                isRefreshing = isLoading,
                listItems = categories.firstOrNull { it.id == finalSelectedId }?.items.orEmpty(),
                listPosition = tabSizes[finalSelectedId],
                selectedCategoryId = finalSelectedId,
                inHouseBanner = customizeArea
            )
        }
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), M2PlusTopUiState())

    /**
     * Events stay queued until removeEvent drops them by key.
     */
    val pendingEvents = MutableStateFlow(listOf<M2PlusTopEvent>())

    init {

        // Category switches sent for M2PLUS through the contents store overwrite the user's own
        // selection.
        collectSwitchCategoryEvent(contentsStore, M3Service.M2PLUS) { category ->
            selectedCategory.value = M2PlusCategoryMapper.fromCategoryId(category)
        }

        // Each error is appended as its own ShowError, so earlier unhandled errors are kept.
        m2PlusStore.listErrors.onEach { error -> pendingEvents.update { it + M2PlusTopEvent.ShowError(error) } }.launchIn(viewModelScope)

        // Mirrors the contents store's loading flag, which becomes isRefreshing in uiState.
        contentsStore.loading.onEach { isLoading.value = it }.launchIn(viewModelScope)

        // For each new banner list, RotatingPicker chooses the banner to show.
        m2plusTopBanners.onEach { this.customizeArea.value = RotatingPicker.nextItem(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Filters by key, so repeated NavigateToSearch entries share one key and are removed together.
     */
    fun removeEvent(event: M2PlusTopEvent) = pendingEvents.update { events ->
        events.filter { it.key != event.key }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Reads the derived selection, which may be the first-category fallback. If uiState has no
        // selection yet, no page view is sent.
        val selectedEopCategoryId = uiState.value.selectedCategoryId?.let {
            M2PlusCategoryMapper.toCategoryId(it)
        } ?: return

        // Other categories send no page view
        val pageParam = when (selectedEopCategoryId) {
            CategoryId.CategoryIdAll -> "m2plus_new"
            CategoryId.CategoryIdTop -> "m2plus_top"
            is CategoryId.CategoryIdOther -> null
        }
        if (pageParam != null) {
            // Logs a PageView under the M2PlusTop key with the page parameter chosen above.
            m2PlusEopLogger.send(EopService.M2Plus, EopAction.PageView, TrackingKey.M2PlusTop, pageParam)
        }
    }

    fun onAppearInHouseBanner(inHouseBanner: InHouseBanner) {
        customizeAreaEventLogger.logView(inHouseBanner)
    }

    fun onClickInHouseBanner(inHouseBanner: InHouseBanner) {
        // The click is logged before navigation to the banner's detail destination is queued.
        customizeAreaEventLogger.logClick(inHouseBanner)
        pendingEvents.update { it + M2PlusTopEvent.NavigateToCustomizeArea(inHouseBanner) }
    }

    fun onClickCategoryControllerItem(categoryId: M2PlusCategoryId) {
        // A later switch event from the contents store replaces this choice.
        selectedCategory.value = categoryId
    }

    /** A book's page is opened outside the app. */
    fun onClickListItem(item: M2PlusListItem) {
        pendingEvents.update { it + M2PlusTopEvent.NavigateToExternalBrowser(item.url) }
    }

    fun onClickSearch() {
        pendingEvents.update { it + M2PlusTopEvent.NavigateToSearch }
    }

    /** Pull-to-refresh updates every service; contentsStore.loading then drives the indicator. */
    fun onPullToRefresh() {
        contentsActionCreator.updateAllServices()
    }

    /** Keeps the list's position (index, offset) for the selected category. */
    fun onScrollList(index: Int, offset: Int) {
        // Without a selected category, the position is not saved.
        val categoryId = uiState.value.selectedCategoryId ?: return
        // Only this category's entry is replaced. For example, saving (12, 40) on one tab leaves
        // the other tabs' saved positions unchanged.
        tabSizes.update { it + (categoryId to Pair(index, offset)) }
    }
}
