/*
 * Turns the pharmacist community store's categories, the in-house banner and customize area feeds,
 * and local selection, loading and scroll flows into one screen state, and queues the screen's
 * navigation and error events. Seven flows feed one combine block that picks the shown category
 * and builds its rows, with a banner on top and customize areas mixed in. The result is exposed as
 * a StateFlow that stays active while the screen collects it. User actions either write to the
 * local flows, which causes a rebuild, or append an event to a pending list that the screen clears
 * by calling onConsumeEvent once it has handled the event. Page views and impressions go out
 * through the injected loggers.
 */
package com.m3.app.android.feature.pharmacistcommunity.top

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.tracking.keys.TrackingKey
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryActionCreator
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.customizearea.InHouseBannerDisplaySite
import com.m3.app.android.domain.customizearea.RotatingPicker
import com.m3.app.android.domain.pharmacistcommunity.PharmacistCommunityActionCreator
import com.m3.app.android.domain.pharmacistcommunity.PharmacistCommunityStore
import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityCategoryId
import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityCategory
import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityListItem
import com.m3.app.android.feature.common.compose.component.CategoryChip
import com.m3.app.android.feature.common.ext.collectSwitchCategoryEvent
import com.m3.app.android.util.combineSevenFlows
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger
import com.m3.app.shared.feature.eop.sendSimple
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The stores passed without val are used only while building the state flow and in the init block.
 */
class PharmacistCommunityTopViewModel(
    private val browsingHistoryActionCreator: BrowsingHistoryActionCreator,
    private val pharmacistCommunityEopLogger: EopLogger,
    private val pharmacistCommunityStore: PharmacistCommunityStore,
    private val pharmacistCommunityActionCreator: PharmacistCommunityActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    contentsStore: ContentsStore,
    private val contentsActionCreator: ContentsActionCreator,
) : ViewModel() {
    /**
     * Null means no explicit choice, and the state then falls back to the first offered category.
     */
    private val selectedCategoryId = MutableStateFlow<PharmacistCommunityCategoryId?>(null)
    private val isLoading = MutableStateFlow(false)
    /**
     * Keyed by category, each entry holds the first visible item index and its scroll offset, as
     * reported by onScrollList.
     */
    private val scrollState: MutableStateFlow<Map<PharmacistCommunityCategoryId, Pair<Int, Int>>> =
        MutableStateFlow(emptyMap())
    private val isLoadingMore = MutableStateFlow(false)

    /**
     * A change in any of the seven sources reruns the whole block, so rows and picker positions
     * are rebuilt from scratch each time. Sharing stops two seconds after the last collector
     * leaves, and until the first rebuild readers see the default state.
     */
    val uiState = combineSevenFlows(
        pharmacistCommunityStore.categories.map { list ->
            list.filter {
                // Top never gets a chip or a list here; only the remaining categories are offered.
                it.id != PharmacistCommunityCategoryId.Top
            }
        },
        selectedCategoryId,
        isLoading,
        scrollState,
        isLoadingMore,
        customizeAreaStore.observeInHouseBanner(
            InHouseBannerDisplaySite.PharmacistCommunityTop,
            viewModelScope,
        ),
        customizeAreaStore.observeCustomizeArea(
            CustomizeAreaDisplaySite.Nonprofit,
            viewModelScope,
        ),
    ) { categories, categoryId, isLoading, scrollState, isLoadingMore, inHouseBanners, customizeAreas ->
        var id = categoryId
        // With no choice made, the first remaining category is used, so the chips and list show it
        // as selected without selectedCategoryId being written.
        if (id == null) {
            id = categories.firstOrNull()?.id
        }

        // If the id matches none of the offered categories, Top for instance, selectedCategory is
        // null, so the list is empty and the title blank.
        val selectedCategory = categories.firstOrNull { category ->
            category.id == id
        }
        PharmacistCommunityTopUiState(
            listItems = selectedCategory?.items
                ?.let { items ->
                    // Every rebuild starts both rotations from their first entry
                    inHouseBanners.position = 0
                    customizeAreas.position = 0
                    // The banner is picked once, before the rows, so at most one banner heads the
                    // list.
                    val inHouseBanner = RotatingPicker.nextItem(inHouseBanners)
                    // An empty category also shows no banner, because the banner is only added
                    // alongside rows.
                    if (items.isEmpty()) {
                        emptyList<PharmacistCommunityTopListItem>()
                    } else {
                        // Only Ranking numbers its rows, starting at 1, so the third item gets
                        // rank 3.
                        val communityListItems = if (id == PharmacistCommunityCategoryId.Ranking) {
                            items.mapIndexed { index, community ->
                                PharmacistCommunityTopListItem.RankingItemEntry(
                                    item = community,
                                    rank = index + 1,
                                )
                            }
                        } else {
                            items.map { community ->
                                PharmacistCommunityTopListItem.PharmacistItemEntry(
                                    item = community,
                                )
                            }
                        }.flatMapIndexed { index, entry ->
                            // A customize area is placed before the 4th entry of every block of 10
                            if (index % 10 == 3) {
                                // When the picker returns null, the let yields null and the elvis
                                // below keeps just the entry, so no row is lost.
                                RotatingPicker.nextItem(customizeAreas)?.let {
                                    // A new random key is drawn on every rebuild, so these rows
                                    // get different keys each time the state is recomputed.
                                    listOf(
                                        PharmacistCommunityTopListItem.CustomizeAreaItem(
                                            it,
                                            UUID.randomUUID().toString(),
                                        ),
                                        entry,
                                    )
                                }
                            } else {
                                listOf(entry)
                            } ?: listOf(entry)
                        }

                        buildList<PharmacistCommunityTopListItem> {
                            if (inHouseBanner != null) {
                                add(
                                    PharmacistCommunityTopListItem.InHouseBannerItem(
                                        inHouseBanner,
                                    ),
                                )
                            }
                            addAll(communityListItems)
                        }
                    }
                }
                ?: emptyList(),
            isRefreshing = isLoading,
            categoryTitle = selectedCategory?.name.orEmpty(),
            listPosition = scrollState[id],
            categoryControllerItems = categories.map {
                CategoryChip(
                    item = it.id,
                    title = it.shortName,
                    isSelected = it.id == id,
                )
            },
            isAdditionalLoading = isLoadingMore,
            selectedCategoryId = id,
            isDisplayFab = id != null,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(2_000),
        initialValue = PharmacistCommunityTopUiState(),
    )

    /**
     * Pending one-shot events for the screen, kept in arrival order until removed by
     * onConsumeEvent.
     */
    private val listItems = MutableStateFlow<List<TopNavigationEvent>>(
        value = emptyList(),
    )

    val listItemsFlow = listItems.asStateFlow()

    init {
        // A category switch event for this service clears the choice, returning the screen to the
        // first category.
        collectSwitchCategoryEvent(contentsStore, M3Service.PHARMACIST_COMMUNITY) {
            selectedCategoryId.value = null
        }

        viewModelScope.launch {
            // Each store error is queued as a ShowError event rather than shown directly.
            pharmacistCommunityStore.errorEvents.collect { error ->
                listItems.update { list ->
                    list + TopNavigationEvent.ShowError(error)
                }
            }
        }

        viewModelScope.launch {
            // The refresh indicator follows the shared contents loading flag, not a flag owned by
            // this screen.
            contentsStore.loading.collect {
                isLoading.value = it
            }
        }
    }

    fun onConsumeEvent(event: TopNavigationEvent) {
        listItems.update { list ->
            list.filter {
                // Removes every queued event whose label equals the consumed one, so duplicates
                // with that label go together.
                it.label != event.label
            }
        }
    }

    fun onSelected() {
        // Reads the current snapshot, so it reflects the fallback category even when nothing was
        // chosen explicitly.
        val categoryId = uiState.value.selectedCategoryId
        if (categoryId == null) {
            return
        }
        val page = TrackingKey.PharmacistCommunityTop
        // Only Top and Ranking send a page view; every other category sends nothing.
        when (categoryId) {
            PharmacistCommunityCategoryId.Top -> {
                pharmacistCommunityEopLogger.sendSimple(
                    service = EopService.PharmacistCommunity,
                    action = EopAction.PageView,
                    page = page,
                    contents = "pcommunity_top",
                )
            }

            PharmacistCommunityCategoryId.Ranking -> {
                pharmacistCommunityEopLogger.sendSimple(
                    service = EopService.PharmacistCommunity,
                    action = EopAction.PageView,
                    page = page,
                    contents = "pcommunity_ranking",
                )
            }

            else -> Unit
        }
    }

    /**
     * The loading-more flag is set before launching and cleared only after the load returns; if
     * it throws, the flag is not reset by this code. Nothing loads while no category is shown.
     */
    fun onAppearLastItem() {
        // Searches the unfiltered store list, using the id the current state shows.
        val selectedCategory = pharmacistCommunityStore.categories.value
            .firstOrNull { it.id == uiState.value.selectedCategoryId } ?: return
        isLoadingMore.value = true
        viewModelScope.launch {
            pharmacistCommunityActionCreator.loadAdditionalListItems(selectedCategory)
            isLoadingMore.value = false
        }
    }

    fun onClickCustomizeArea(customizeArea: CustomizeArea) {
        viewModelScope.launch {
            listItems.update { list ->
                list + TopNavigationEvent.NavigateToCustomizeArea(customizeArea)
            }
        }
    }

    fun onClickFab() {
        viewModelScope.launch {
            // The button always opens the same fixed address in the web view.
            val uri = Uri.parse("https://community.example/pharmacist/sp/addTopicForm.do")
            listItems.update {
                it + TopNavigationEvent.NavigateToWebView(uri)
            }
        }
    }

    fun onClickInHouseBanner(inHouseBanner: InHouseBanner) {
        viewModelScope.launch {
            // Banners reuse the customize area navigation event, so the screen handles both clicks
            // alike.
            listItems.update { list ->
                list + TopNavigationEvent.NavigateToCustomizeArea(inHouseBanner)
            }
        }
    }

    fun onClickListItem(item: PharmacistCommunityListItem) {
        viewModelScope.launch {
            listItems.update { list ->
                list + TopNavigationEvent.NavigateToWebView(item.detailUrl)
            }
        }
    }

    /** A ranking row opens its thread as any row does; the rank plays no part in where it goes. */
    fun onClickRankingListItem(item: PharmacistCommunityListItem, rank: Int) {
        viewModelScope.launch {
            listItems.update { list ->
                list + TopNavigationEvent.NavigateToWebView(item.detailUrl)
            }
        }
    }

    fun onClickCategoryControllerItem(categoryId: PharmacistCommunityCategoryId) {
        // Writing the id reruns the state block, which switches chips, rows, title and stored
        // scroll position together.
        selectedCategoryId.value = categoryId
    }

    /** Pull to refresh reloads the contents (every service's lists, this tab's among them). */
    fun onPullToRefresh() {
        contentsActionCreator.updateAllServices()
    }

    /** The list's scroll position is kept per category, so a category opens where it was left. */
    fun onScrollList(firstVisibleItemIndex: Int, firstVisibleItemScrollOffset: Int) {
        val categoryId = uiState.value.selectedCategoryId ?: return
        // Example: index 5 with offset 40 while Ranking is shown replaces only Ranking's entry;
        // other categories keep theirs.
        scrollState.update { it + (categoryId to (firstVisibleItemIndex to firstVisibleItemScrollOffset)) }
    }

    fun onAppearInHouseBanner(inHouseBanner: InHouseBanner) {
        // Each call logs one view; nothing here filters out repeated appearances of the same
        // banner.
        customizeAreaEventLogger.logView(inHouseBanner)
    }

    fun onAppearCustomizeArea(customizeArea: CustomizeArea) {
        // As with banners, every call logs a view for the given area.
        customizeAreaEventLogger.logView(customizeArea)
    }
}
