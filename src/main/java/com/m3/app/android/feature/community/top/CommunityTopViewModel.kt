package com.m3.app.android.feature.community.top

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.community.CommunityActionCreator
import com.m3.app.android.domain.community.CommunityStore
import com.m3.app.android.domain.community.model.CommunityCategory
import com.m3.app.android.domain.community.model.CommunityCategoryId
import com.m3.app.android.domain.community.model.CommunityListItem
import com.m3.app.android.domain.community.model.CommunityTopicId
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaList
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.customizearea.InHouseBannerDisplaySite
import com.m3.app.android.domain.customizearea.InHouseBannerList
import com.m3.app.android.feature.common.ext.collectSwitchCategoryEvent
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.feature.eop.ShortIdFormatter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CommunityTopViewModel(
    private val communityEopLogger: ShortIdFormatter,
    communityStore: CommunityStore,
    private val communityActionCreator: CommunityActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    contentsStore: ContentsStore,
    private val contentsActionCreator: ContentsActionCreator
) : ViewModel() {

    sealed class UiEvent {
        data object MyPage : UiEvent()
        data object Search : UiEvent()
        data class PostTopic(val initialCategoryId: CommunityCategoryId?) : UiEvent()
        data class CommentList(val topicId: CommunityTopicId) : UiEvent()
        data class Ca(val customizeAreaNavigatable: HasDetailUrl) : UiEvent()
    }

    data class State(
        val categoryControllerItems: List<CategoryControllerItem> = emptyList(),
        val categoryTitle: String = "",
        val listItems: List<ListItem> = emptyList(),
        val isRefreshIndicatorVisible: Boolean = false,
        val listPosition: Int? = null,
        val isLoadingVisible: Boolean = false
    ) {
        data class CategoryControllerItem(
            val id: CommunityCategoryId,
            val title: String,
            val isSelected: Boolean
        )

        sealed class ListItem {
            data class InHouseBanner(val inHouseBanner: com.m3.app.android.domain.customizearea.InHouseBanner) : ListItem()
            data class Ca(val ca: CustomizeArea) : ListItem()
            data class Community(val item: CommunityListItem) : ListItem()
            data class CommunityRanking(val item: CommunityListItem, val rank: Int) : ListItem()
        }
    }

    /**
     * uiState, events and errors are mutable types exposed as public members, so any holder can
     * emit into them.
     */
    val uiState = MutableStateFlow(State())
    /**
     * Each event is wrapped in ConsumableEvent, and MutableSharedFlow() has no replay, so an event
     * emitted while nothing is collecting is lost.
     */
    val events = MutableSharedFlow<ConsumableEvent<UiEvent>>()
    val errors = MutableSharedFlow<AppException>()

    private var categories = emptyList<CommunityCategory>()
    private var selectedCategoryId: CommunityCategoryId? = null
    private val listPositions = HashMap<CommunityCategoryId, Int>()

    val nonprofitBanner: StateFlow<CustomizeAreaList> =
        customizeAreaStore.observeCustomizeArea(CustomizeAreaDisplaySite.Nonprofit, viewModelScope)

    private val inHouseBanner: StateFlow<InHouseBannerList> =
        customizeAreaStore.observeInHouseBanner(InHouseBannerDisplaySite.CommunityTop, viewModelScope)

    init {
        collectSwitchCategoryEvent(contentsStore, M3Service.COMMUNITY, CommunityTopSelectionHandler(1, this))

        communityStore.categories.onEach { categories ->
            this.categories = categories.filterNot { it.id == CommunityCategoryId.Top }
            // The first category is selected only when nothing is selected yet; later emissions
            // keep the user's choice even if the list reorders.
            if (selectedCategoryId == null) {
                // When the filtered list is empty, this passes null, which clears the title and
                // the list.
                selectCategory(this.categories.firstOrNull()?.id)
            }

            // The selection is looked up again after selectCategory, so a stale selection whose
            // category vanished yields an empty title and an empty list.
            val categoryTitle = findSelectedCategory()?.name ?: ""
            val listItems = findSelectedCategory()?.items?.let { buildListItems(it) }
            val categoryControllerItems = this.categories.map {
                State.CategoryControllerItem(
                    id = it.id,
                    title = it.shortName,
                    isSelected = it.id == selectedCategoryId
                )
            }
            // listPosition is not touched here, so a store refresh does not move the scroll.
            uiState.update {
                it.copy(
                    categoryTitle = categoryTitle,
                    categoryControllerItems = categoryControllerItems,
                    listItems = listItems ?: emptyList()
                )
            }
        }
        .launchIn(viewModelScope)

        // A store reset only hides the loading indicator; the list is left as it is.
        communityStore.resetState
            .onEach { uiState.update { it.copy(isLoadingVisible = false) } }
            .launchIn(viewModelScope)

        // The error is passed on before the loading indicator is hidden.
        communityStore.errors.onEach { exception ->
            errors.emit(exception)
            uiState.update { it.copy(isLoadingVisible = false) }
        }
        .launchIn(viewModelScope)

        contentsStore.loading
            .onEach { isLoading -> uiState.update { it.copy(isRefreshIndicatorVisible = isLoading) } }
            .launchIn(viewModelScope)

        // A change in the nonprofit area rebuilds the list so new areas are slotted in, and clears
        // listPosition so the scroll does not jump.
        nonprofitBanner.onEach { _: CustomizeAreaList ->
            findSelectedCategory()?.let { category ->
                uiState.update { it.copy(listItems = buildListItems(list = category.items), listPosition = null) }
            }
        }
        .launchIn(viewModelScope)

        inHouseBanner.onEach { _: InHouseBannerList ->
            findSelectedCategory()?.let { category ->
                uiState.update {
                    val p = listPositions[category.id]
                    it.copy(
                        listItems = buildListItems(list = category.items),
                        listPosition = if (p == 0) 0 else null
                    )
                }
            }
        }
        .launchIn(viewModelScope)
    }

    /**
     * Returns null when nothing is selected or the selected id is no longer among the categories.
     */
    private fun findSelectedCategory() = categories
        .filterNot { it.id == CommunityCategoryId.Top }
        .find { it.id == selectedCategoryId }

    /**
     * Rank is index + 1, taken before banners are inserted, so ranks run 1, 2, 3… no matter how
     * many banners appear.
     */
    private fun buildListItems(list: List<CommunityListItem>): List<State.ListItem> {
        if (list.isEmpty()) {
            return emptyList()
        }

        // At most one in-house banner leads the list, and only when the list is non-empty;
        // nextItem() is called on every rebuild, so each rebuild may show a different banner.
        val banner = inHouseBanner.value.nextItem()?.let { State.ListItem.InHouseBanner(it) }

        return listOfNotNull(
            banner
        ) + list.mapIndexed { index, item ->
            (if (selectedCategoryId == CommunityCategoryId.Ranking) {
                State.ListItem.CommunityRanking(item, index + 1)
            } else {
                State.ListItem.Community(item)
            }).let {
                // A customize area is inserted before the 4th item of every block of ten
                if (index % 10 == 3) {
                    listOfNotNull(
                        nonprofitBanner.value.nextItem()?.let { ad -> State.ListItem.Ca(ad) },
                        it
                    )
                } else {
                    listOfNotNull(
                        it
                    )
                }
            }
        }.flatten()
    }

    /**
     * Setting the id first matters: findSelectedCategory and buildListItems both read
     * selectedCategoryId.
     */
    fun selectCategory(id: CommunityCategoryId?) {
        selectedCategoryId = id

        if (id == null) {
            uiState.update {
                it.copy(
                    categoryTitle = "",
                    listItems = emptyList()
                )
            }
        } else {
            val categoryTitle = findSelectedCategory()?.name ?: ""
            val listItems = findSelectedCategory()?.items?.let { buildListItems(it) }
            // The controller items are rebuilt from the current state, so only the selection flag
            // changes; titles come from the last categories emission.
            val categoryControllerItems = uiState.value.categoryControllerItems.map {
                State.CategoryControllerItem(
                    id = it.id,
                    title = it.title,
                    isSelected = it.id == id
                )
            }
            uiState.update {
                it.copy(
                    categoryTitle = categoryTitle,
                    categoryControllerItems = categoryControllerItems,
                    listItems = listItems ?: emptyList(),
                    listPosition = listPositions.getOrDefault(id, 0)
                )
            }
        }
    }

    fun onClickSearchButton() {
        viewModelScope.launch {
            events.emit(ConsumableEvent(UiEvent.Search))
        }
    }

    fun onClickMyPageButton() {
        viewModelScope.launch {
            events.emit(ConsumableEvent(UiEvent.MyPage))
        }
    }

    fun onClickInHouseBanner(inHouseBanner: InHouseBanner) {
        viewModelScope.launch {
            events.emit(ConsumableEvent(UiEvent.Ca(inHouseBanner)))
        }
    }

    fun onClickCustomizeArea(ca: CustomizeArea) {
        viewModelScope.launch {
            events.emit(ConsumableEvent(UiEvent.Ca(ca)))
        }
    }

    fun onClickRankingItem(item: CommunityListItem) {
        viewModelScope.launch {
            events.emit(ConsumableEvent(UiEvent.CommentList(item.id)))
        }
    }

    fun onClickListItem(item: CommunityListItem) {
        viewModelScope.launch {
            events.emit(ConsumableEvent(UiEvent.CommentList(item.id)))
        }
    }

    /**
     * The post screen starts with the current category, or null when none is selected.
     */
    fun onClickFab() {
        viewModelScope.launch {
            events.emit(ConsumableEvent(UiEvent.PostTopic(selectedCategoryId)))
        }
    }
}
