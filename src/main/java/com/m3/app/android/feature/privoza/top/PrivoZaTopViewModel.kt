/*
 * Builds the PrivoZa top screen state and turns user and lifecycle callbacks into state changes,
 * logs and one-shot notices. combineSevenFlows merges the store's categories with private flows:
 * the selected tab, the loading and refreshing flags, saved list positions, and rotating banners
 * and customize areas. The result is one PrivoZaTopUiState. Callbacks write those private flows,
 * which makes uiState recompute. Navigation and errors are appended to notices until the UI
 * removes them with removeNotice. onScrollList and onAppearLastItem read uiState.value, so they
 * only act once the current state has a selected category.
 */
package com.m3.app.android.feature.privoza.top

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.InHouseBannerDisplaySite
import com.m3.app.android.domain.privoza.PrivoZaActionCreator
import com.m3.app.android.domain.privoza.PrivoZaStore
import com.m3.app.android.domain.privoza.model.PrivoZaCategoryId
import com.m3.app.android.feature.common.ext.collectSwitchCategoryEvent
import com.m3.app.android.util.combineSevenFlows
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.PrivoZaEopLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import app.tracking.keys.TrackingKey
import app.article.view.CategoryControllerItem
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.customizearea.RotatingPicker
import com.m3.app.android.domain.privoza.model.PrivoZaArticle

class PrivoZaTopViewModel(
    private val privoZaEopLogger: PrivoZaEopLogger,
    private val contentsActionCreator: ContentsActionCreator,
    contentsStore: ContentsStore,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    customizeAreaStore: CustomizeAreaStore,
    private val privoZaActionCreator: PrivoZaActionCreator,
    private val privoZaStore: PrivoZaStore,
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Null means the user has not picked a tab; uiState then falls back to the first visible
     * category.
     */
    private val selectedTab = MutableStateFlow<PrivoZaCategoryId?>(null)
    private val contentsLoading = MutableStateFlow(false)
    private val isRefreshing = MutableStateFlow(false)
    /**
     * Holds one list position (index, offset) per category, written by onScrollList; uiState reads
     * the entry for the current category.
     */
    private val tabSizes = MutableStateFlow<Map<PrivoZaCategoryId, Pair<Int, Int>>>(emptyMap())
    /**
     * The position field of this value and of customizeAreas is reset on every uiState
     * recomputation.
     */
    private val inHouseBanners = customizeAreaStore.observeInHouseBanner(
        InHouseBannerDisplaySite.PrivoZaTop,
        viewModelScope,
    )
    private val customizeAreas = customizeAreaStore.observeCustomizeArea(
        CustomizeAreaDisplaySite.Nonprofit,
        viewModelScope,
    )

    /**
     * Hidden categories are dropped before anything else, so they never become a tab or the
     * default selection. stateIn starts from an empty PrivoZaTopUiState() and keeps the upstream
     * collected for 5 seconds after the last subscriber leaves.
     */
    val uiState = combineSevenFlows(
        flow1 = privoZaStore.books.map { books ->
            books.filterNot { it.id == PrivoZaCategoryId.Hidden }
        },
        flow2 = selectedTab,
        flow3 = contentsLoading,
        flow4 = isRefreshing,
        flow5 = tabSizes,
        flow6 = inHouseBanners,
        flow7 = customizeAreas,
    ) { books, selectedTabValue, contentsLoading, isRefreshing, tabSizes, inHouseBanners, customizeAreas ->

        val categoryId = selectedTabValue ?: books.firstOrNull()?.id
        // Only the tab whose id equals categoryId is selected. If selectedTab names a category not
        // in books, no tab is selected, selectedCategory is null and events is empty.
        val categoryItems = books.map { category ->
            CategoryControllerItem(
                id = category.id,
                title = category.shortName,
                isSelected = category.id == categoryId,
            )
        }

        val selectedCategory = books.find { it.id == categoryId }
        val categoryName = selectedCategory?.name.orEmpty()

        val events = selectedCategory
            ?.books
            ?.let { categoryBooks ->
                inHouseBanners.position = 0
                // Both positions restart at 0 before picking, so each recomputation picks from the
                // start rather than continuing from the previous emission.
                customizeAreas.position = 0
                val inHouseBanner = RotatingPicker.nextItem(inHouseBanners)

                if (categoryBooks.isNotEmpty()) {
                    // Example with books A, B, C when the picker returns an area each time: index
                    // 0 gives A then area "customize_area_0", index 1 gives only B, and index 2
                    // gives C then "customize_area_2". If the picker returns null, the book stands
                    // alone.
                    val bookAndAreaEvents = categoryBooks.map(TopEvent::Book).flatMapIndexed { index, bookSelected ->
                        // 偶数インデックスの本の後にカスタマイズ領域を挿入しています
                        val customizeArea = if (index % 2 == 0) RotatingPicker.nextItem(customizeAreas) else null
                        if (customizeArea != null) {
                            listOf(
                                bookSelected,
                                TopEvent.CustomizeArea(
                                    customizeArea,
                                    "customize_area_$index",
                                ),
                            )
                        } else {
                            listOf(bookSelected)
                        }
                    }

                    // The in-house banner, when one is picked, always comes before the first book.
                    buildList<TopEvent> {
                        if (inHouseBanner != null) {
                            add(TopEvent.InHouseBanner(inHouseBanner))
                        }
                        addAll(bookAndAreaEvents)
                    }
                } else {
                    // An empty category gets no events at all, not even the banner.
                    emptyList()
                }
            }
            ?: emptyList()

        // tabSizes[categoryId] is null for a category that has never been scrolled.
        PrivoZaTopUiState(
            categoryItems,
            categoryName,
            contentsLoading,
            isRefreshing,
            events,
            tabSizes[categoryId],
            categoryId,
        )
    }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            PrivoZaTopUiState(),
        )

    /**
     * Notices pile up in order, and identical notices are kept, until removeNotice drops them.
     */
    private val mutableNotices = MutableStateFlow<List<PrivoZaTopEvent>>(emptyList())

    val notices = mutableNotices.asStateFlow()

    init {
        // Category switch events for PHARMA_STYLE overwrite the user's tab choice, so the last
        // write to selectedTab wins.
        collectSwitchCategoryEvent(
            contentsStore,
            M3Service.PHARMA_STYLE,
        ) { categoryId ->
            // Ids are equal by their numeric value, so the raw id selects the category it names.
            selectedTab.value = PrivoZaCategoryId.Unknown(categoryId)
        }
        // A finished refresh and an error (below) both clear the flag, so the indicator stops
        // either way.
        privoZaStore.refreshEvents.onEach {
            isRefreshing.value = false
        }.launchIn(viewModelScope)

        privoZaStore.errors.onEach { error ->
            mutableNotices.update { it + PrivoZaTopEvent.ShowError(error) }
            isRefreshing.value = false
        }.launchIn(viewModelScope)

        // Mirrors the contents store's loading flag into uiState.
        contentsStore.loading.onEach { isLoading ->
            contentsLoading.value = isLoading
        }.launchIn(viewModelScope)
    }

    /**
     * Matches by id, so every queued notice with that id is removed, not only the instance passed
     * in.
     */
    fun removeNotice(noticeToRemove: PrivoZaTopEvent) {
        mutableNotices.update { currentNotices ->
            currentNotices.filterNot { notice ->
                notice.id == noticeToRemove.id
            }
        }
    }

    /**
     * Sends a page view on every resume while this is registered as a lifecycle observer.
     */
    override fun onResume(owner: LifecycleOwner) {
        privoZaEopLogger.send(
            service = EopService.PrivoZa,
            action = EopAction.PageView,
            page = TrackingKey.PrivoZaTop,
            contents = "ph-lab-top",
        )
    }

    fun onAppearInHouseBanner(inHouseBanner: InHouseBanner) {
        customizeAreaEventLogger.logView(inHouseBanner)
    }

    /**
     * The click is logged before the navigation notice is queued.
     */
    fun onClickInHouseBanner(inHouseBanner: InHouseBanner) {
        customizeAreaEventLogger.logClick(inHouseBanner)
        mutableNotices.update { it + PrivoZaTopEvent.NavigateToCustomizeArea(inHouseBanner) }
    }

    fun onAppearCustomizeArea(customizeArea: CustomizeArea) {
        customizeAreaEventLogger.logView(customizeArea)
    }

    fun onClickCustomizeArea(customizeArea: CustomizeArea) {
        customizeAreaEventLogger.logClick(customizeArea)
        mutableNotices.update { it + PrivoZaTopEvent.NavigateToCustomizeArea(customizeArea) }
    }

    /**
     * Setting the same id again does not change the value, so uiState is not recomputed.
     */
    fun onClickCategoryControllerItem(categoryId: PrivoZaCategoryId) {
        selectedTab.value = categoryId
    }

    /**
     * The contents key embeds the article's raw id, e.g. id 42 gives "ph-lab-top_article_42".
     */
    fun onAppearArticle(article: PrivoZaArticle) {
        privoZaEopLogger.send(
            service = EopService.PrivoZa,
            action = EopAction.View,
            page = TrackingKey.PrivoZaTop,
            contents = "ph-lab-top_article_${article.id.value}",
        )
    }

    fun onClickArticle(article: PrivoZaArticle) {
        privoZaEopLogger.send(
            service = EopService.PrivoZa,
            action = EopAction.Tap,
            page = TrackingKey.PrivoZaTop,
            contents = "ph-lab-top_article_${article.id.value}",
        )
        // Navigation happens when the UI consumes this notice; nothing here opens the URL.
        mutableNotices.update { it + PrivoZaTopEvent.NavigateToDetail(article.articleUrl) }
    }

    /** Pull-to-refresh updates every service; contentsStore.loading then drives the indicator. */
    fun onPullToRefresh() {
        // Set before the update starts, so the indicator shows at once.
        isRefreshing.value = true
        contentsActionCreator.updateAllServices()
    }

    /** Keeps the list's position for the selected category. */
    fun onScrollList(offset: Int, lastItemIndex: Int) {
        // Returns without saving when the current state has no selected category, for example
        // before any books arrive.
        val categoryId = uiState.value.selectedCategoryId ?: return
        // The pair stores lastItemIndex first and offset second, the reverse of the parameter
        // order.
        tabSizes.update { it + (categoryId to Pair(lastItemIndex, offset)) }
    }

    /** Loads the next books of the selected category, after its last book. */
    fun onAppearLastItem() {
        val categoryId = uiState.value.selectedCategoryId ?: return
        // Reads the store's unfiltered books directly, not uiState.
        val category = privoZaStore.books.value.find { it.id == categoryId } ?: return
        // No request is made when the category reports no more books or has no books yet.
        if (!category.readableMore) return
        val lastBook = category.books.lastOrNull() ?: return
        // The last book's raw id is passed so loading continues after it.
        privoZaActionCreator.loadAdditionalBooks(categoryId, lastBook.id.value)
    }
}
