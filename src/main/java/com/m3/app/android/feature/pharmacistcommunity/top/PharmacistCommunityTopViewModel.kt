package com.m3.app.android.feature.pharmacistcommunity.top

import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.article.view.CategoryItem
import categorymapper.toCategory
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryActionCreator
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaEventLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.customizearea.InHouseBannerDisplaySite
import com.m3.app.android.domain.customizearea.RotatingPicker
import com.m3.app.android.domain.pharmacistcommunity.PharmacistCommunityActionCreator
import com.m3.app.android.domain.pharmacistcommunity.PharmacistCommunityStore
import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityCategoryId
import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityCategory
import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityListItem
import com.m3.app.android.feature.common.ext.collectSwitchCategoryEvent
import com.m3.app.android.util.combineSevenFlows
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger
import java.util.UUID
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import sharedcategory.PharmacistCommunityCategoryType

class PharmacistCommunityTopViewModel(
    private val browsingHistoryActionCreator: BrowsingHistoryActionCreator,
    private val pharmacistCommunityEopLogger: EopLogger,
    private val pharmacistCommunityStore: PharmacistCommunityStore,
    private val pharmacistCommunityActionCreator: PharmacistCommunityActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val customizeAreaEventLogger: CustomizeAreaEventLogger,
    contentsStore: ContentsStore,
    private val contentsActionCreator: ContentsActionCreator,
) : ViewModel(), DefaultLifecycleObserver {
    private val selectedCategoryId = MutableStateFlow<PharmacistCommunityCategoryId?>(null)
    private val isLoading = MutableStateFlow(false)
    private val scrollState: MutableStateFlow<Map<PharmacistCommunityCategoryId, Pair<Int, Int>>> =
        MutableStateFlow(emptyMap())
    private val isLoadingMore = MutableStateFlow(false)

    val uiState = combineSevenFlows(
        pharmacistCommunityStore.categories.map { list ->
            list.filter {
                // The Top category is excluded from the tabs shown on this screen.
                it.id != PharmacistCommunityCategoryId.Top
            }
        },
        selectedCategoryId,
        isLoading,
        scrollState,
        isLoadingMore,
        customizeAreaStore.inHouseBanner(
            InHouseBannerDisplaySite.PharmacistCommunityTop,
            viewModelScope,
        ),
        customizeAreaStore.customizeArea(
            CustomizeAreaDisplaySite.Nonprofit,
            viewModelScope,
        ),
    ) { categories, categoryId, isLoading, scrollState, isLoadingMore, inHouseBanners, customizeAreas ->
        var id = categoryId
        // With no explicit selection, the first remaining category acts as selected; if the list
        // is empty, the id stays null and the list falls back to empty.
        if (id == null) {
            id = categories.firstOrNull()?.id
        }

        val selectedCategory = categories.firstOrNull { category ->
            category.id == id
        }
        PharmacistCommunityTopUiState(
            listItems = selectedCategory?.items
                ?.let { items ->
                    // Every rebuild starts both rotations from their first entry
                    inHouseBanners.index = 0
                    customizeAreas.index = 0
                    // The banner is picked before the empty check, so the rotation is touched even
                    // when the selected category has no items; an empty category still yields an
                    // empty list with no banner.
                    val inHouseBanner = RotatingPicker.nextItem(inHouseBanners)
                    if (items.isEmpty()) {
                        emptyList<PharmacistCommunityTopListItem>()
                    } else {
                        // Ranking entries carry a 1-based rank taken from list position, so the
                        // first item is ranked 1; the order of items from the store decides the
                        // rank.
                        val communityListItems = if (id == PharmacistCommunityCategoryId.Ranking) {
                            items.mapIndexed { index, community ->
                                PharmacistCommunityTopListItem.RankingItemEntry(
                                    item = community,
                                    ranking = index + 1,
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
                                RotatingPicker.nextItem(customizeAreas)?.let {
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

                        // The in-house banner, when present, always comes first, ahead of every
                        // community entry and customize area.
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
            categoryTitle = selectedCategory?.title.orEmpty(),
            listPosition = scrollState[id],
            categoryControllerItems = categories.map {
                CategoryItem(
                    id = it.id,
                    text = it.name,
                    isSelected = it.id == id,
                )
            },
            isLoadingMore = isLoadingMore,
            selectedCategoryId = id,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(2.seconds),
        initialValue = PharmacistCommunityTopUiState(),
    )

    /**
     * Pending one-shot events for the screen; each stays in the list until removeItem drops it by
     * id, so events survive until handled.
     */
    private val listItems = MutableStateFlow<List<PharmacistCommunityTopEvent>>(
        value = emptyList(),
    )

    val listItemsFlow = listItems.asStateFlow()

    init {
        // A category switch from the contents side clears the selection, which makes the state
        // fall back to the first category.
        collectSwitchCategoryEvent(contentsStore, M3Service.PHARMACIST_COMMUNITY) {
            selectedCategoryId.value = null
        }

        viewModelScope.launch {
            pharmacistCommunityStore.errorEvents.collect { error ->
                listItems.update { list ->
                    list + PharmacistCommunityTopEvent.ShowError(error)
                }
            }
        }

        viewModelScope.launch {
            contentsStore.loading.collect {
                isLoading.value = it
            }
        }
    }

    /**
     * Removes every queued event whose id matches, so a handled event is not delivered again.
     */
    fun removeItem(event: PharmacistCommunityTopEvent) {
        listItems.update { list ->
            list.filter {
                it.id != event.id
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        // Reads the current snapshot; while the state is still the initial value with no
        // selection, no page view is logged.
        val categoryId = uiState.value.selectedCategoryId
        if (categoryId == null) {
            return
        }
        val appearCategory = categoryId.toCategory()

        // Categories without a page mapping are not logged at all.
        val page = EopLogger.toPage(appearCategory) ?: return
        // Only the Top and Ranking categories send a page view; every other category is ignored.
        when (appearCategory) {
            PharmacistCommunityCategoryType.Top -> {
                pharmacistCommunityEopLogger.sendSimple(
                    service = EopService.PharmacistCommunity,
                    action = EopAction.PageView,
                    page = page,
                    type = "pcommunity_top",
                )
            }

            PharmacistCommunityCategoryType.Ranking -> {
                pharmacistCommunityEopLogger.sendSimple(
                    service = EopService.PharmacistCommunity,
                    action = EopAction.PageView,
                    page = page,
                    type = "pcommunity_ranking",
                )
            }

            else -> Unit
        }
    }

    /**
     * The loading-more flag is set before launching and cleared only after loadMore returns; if
     * loadMore throws, the flag is not reset by this code.
     */
    fun onAppearLastItem(selectedCategory: PharmacistCommunityCategory) {
        isLoadingMore.value = true
        viewModelScope.launch {
            pharmacistCommunityActionCreator.loadMore(selectedCategory)
            isLoadingMore.value = false
        }
    }

    fun onClickCustomizeArea(customizeArea: CustomizeArea) {
        viewModelScope.launch {
            listItems.update { list ->
                list + PharmacistCommunityTopEvent.OpenCustomizeArea(customizeArea)
            }
        }
    }

    fun onClickFab() {
        viewModelScope.launch {
            // Posting a new topic opens this fixed form address rather than a screen inside the
            // app.
            val uri = Uri.parse("https://community.example/pharmacist/sp/addTopicForm.do")
            listItems.update {
                it + PharmacistCommunityTopEvent.OpenUri(uri)
            }
        }
    }

    /**
     * In-house banners reuse the same open event as customize areas.
     */
    fun onClickInHouseBanner(inHouseBanner: InHouseBanner) {
        viewModelScope.launch {
            listItems.update { list ->
                list + PharmacistCommunityTopEvent.OpenCustomizeArea(inHouseBanner)
            }
        }
    }

    fun onClickListItem(item: PharmacistCommunityListItem) {
        viewModelScope.launch {
            listItems.update { list ->
                list + PharmacistCommunityTopEvent.OpenUri(item.url)
            }
        }
    }

    fun onClickRankingListItem(item: PharmacistCommunityListItem) {
        viewModelScope.launch {
            listItems.update { list ->
                list + PharmacistCommunityTopEvent.OpenUri(item.url)
            }
        }
    }
}
