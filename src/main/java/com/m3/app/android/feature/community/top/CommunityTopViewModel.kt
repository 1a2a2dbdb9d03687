/*
 * A view model for the community top screen that merges the community store's categories and two
 * banner streams into one UiState and turns taps into one-shot navigation events plus tracking
 * logs. The init block subscribes to every store flow in viewModelScope. The categories flow fills
 * categories and picks a first selection, and both banner flows rebuild the list rows.
 * selectCategory rebuilds the title, the category buttons and the rows, and restores a remembered
 * scroll position from listPositions. bindMoreFeed raises isLoadingVisible, and the community
 * store's resetState or errors flows lower it again.
 */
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
import com.m3.app.android.domain.customizearea.RotatingPicker
import com.m3.app.android.feature.common.ext.collectSwitchCategoryEvent
import com.m3.app.android.util.ConsumableEvent
import app.tracking.keys.TrackingKey
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.CommunityEopLogger
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CommunityTopViewModel(
    internal val communityEopLogger: CommunityEopLogger,
    communityStore: CommunityStore,
    internal val communityActionCreator: CommunityActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    internal val customizeAreaActionCreator: CustomizeAreaActionCreator,
    internal val customizeAreaEventLogger: CustomizeAreaLogger,
    contentsStore: ContentsStore,
    internal val contentsActionCreator: ContentsActionCreator,
) : ViewModel() {

    /**
     * Navigation requests for the screen, wrapped in ConsumableEvent when emitted so each is
     * handled once.
     */
    sealed class UiEvent {
        data object MyPageClick : UiEvent()
        data object SearchClick : UiEvent()
        data class PostTopicClick(val initialCategoryId: CommunityCategoryId?) : UiEvent()
        data class CommentListClick(val topicId: CommunityTopicId) : UiEvent()
        data class CustomizeAreaClick(val navigatable: HasDetailUrl) : UiEvent()
    }

    /**
     * The whole screen in one snapshot. listPosition is filled from listPositions when a category
     * is selected and set to null whenever rows are rebuilt under the user.
     */
    data class UiState(
        val categoryItems: List<CategoryItem> = emptyList(),
        val categoryTitle: String = "",
        val listItems: List<ListItem> = emptyList(),
        val isRefreshIndicatorVisible: Boolean = false,
        val listPosition: Int? = null,
        val isLoadingVisible: Boolean = false
    ) {
        data class CategoryItem(
            val categoryId: CommunityCategoryId,
            val title: String,
            val isSelected: Boolean
        )

        sealed class ListItem {
            data class InHouseBannerListItem(val inHouseBanner: InHouseBanner) : ListItem()
            data class CustomizeAreaListItem(val customizeArea: CustomizeArea) : ListItem()
            data class CommunityListItem(val item: com.m3.app.android.domain.community.model.CommunityListItem) : ListItem()
            /**
             * rank is the topic's 1-based position in the Ranking category's list.
             */
            data class CommunityRankingListItem(val item: com.m3.app.android.domain.community.model.CommunityListItem, val rank: Int) : ListItem()
        }
    }

    val uiState = MutableStateFlow(UiState())
    /**
     * A MutableSharedFlow with no replay and no buffer, so emit suspends until collectors take the
     * event, and an event emitted while nothing collects is dropped.
     */
    val events = MutableSharedFlow<ConsumableEvent<UiEvent>>()
    val errors = MutableSharedFlow<AppException>()

    /**
     * Holds the store's categories minus Top and is replaced on every categories emission.
     */
    private var categories = emptyList<CommunityCategory>()
    /**
     * Stays null until the first categories emission, a switch event or a button tap sets it.
     */
    internal var selectedCategoryId: CommunityCategoryId? = null
    /**
     * Remembered scroll position per category, read by selectCategory (absent means 0) and by the
     * in-house banner flow.
     */
    internal val listPositions = HashMap<CommunityCategoryId, Int>()

    /**
     * Its current value is read by buildListItems to fill the customize-area slots between topics.
     */
    val nonprofitBanner: StateFlow<CustomizeAreaList> =
        customizeAreaStore.observeCustomizeArea(CustomizeAreaDisplaySite.Nonprofit, viewModelScope)

    private val inHouseBanner: StateFlow<InHouseBannerList> =
        customizeAreaStore.observeInHouseBanner(InHouseBannerDisplaySite.CommunityTop, viewModelScope)

    init {
        // A category switch from the contents screen (e.g. a deep link to a category) selects it here.
        collectSwitchCategoryEvent(contentsStore, M3Service.COMMUNITY) { selectCategory(CommunityCategoryId.create(it)) }

        // Runs on each emission of the store's categories, so a reload refreshes the buttons and
        // rows of the current selection without changing it.
        communityStore.categories.onEach { categories ->
            this.categories = categories.filterNot { it.id == CommunityCategoryId.Top }
            // The first category is selected only when nothing is selected yet, and an empty list
            // selects null, which clears the title and rows. selectCategory runs before the
            // buttons below are rebuilt, so its isSelected flags come from the old buttons, and
            // this emission's update sets the right ones.
            if (selectedCategoryId == null) {
                selectCategory(this.categories.firstOrNull()?.id)
            }

            val categoryTitle = findSelectedCategory()?.name ?: ""
            val listItems = findSelectedCategory()?.topics?.let { buildListItems(it) }
            val categoryControllerItems = this.categories.map {
                UiState.CategoryItem(
                    categoryId = it.id,
                    title = it.shortName,
                    isSelected = it.id == selectedCategoryId
                )
            }
            // listPosition is left out here, so a position set by selectCategory above survives
            // this update.
            uiState.update {
                it.copy(
                    categoryTitle = categoryTitle,
                    categoryItems = categoryControllerItems,
                    listItems = listItems ?: emptyList()
                )
            }
        }
        .launchIn(viewModelScope)

        // Any reset from the community store hides the loading row, which lets bindMoreFeed ask
        // for a page again.
        communityStore.resetState
            .onEach { uiState.update { it.copy(isLoadingVisible = false) } }
            .launchIn(viewModelScope)

        // The error is forwarded before the loading row is hidden, so a failed page load leaves
        // the list able to request again.
        communityStore.errors.onEach { exception ->
            errors.emit(exception)
            uiState.update { it.copy(isLoadingVisible = false) }
        }
        .launchIn(viewModelScope)

        contentsStore.loading
            .onEach { isLoading -> uiState.update { it.copy(isRefreshIndicatorVisible = isLoading) } }
            .launchIn(viewModelScope)

        // Any change in the nonprofit areas rebuilds the rows so new areas are picked.
        // listPosition is cleared so the list stays where it is.
        nonprofitBanner.onEach { _: CustomizeAreaList ->
            findSelectedCategory()?.let { category ->
                uiState.update { it.copy(listItems = buildListItems(list = category.topics), listPosition = null) }
            }
        }
        .launchIn(viewModelScope)

        inHouseBanner.onEach { _: InHouseBannerList ->
            findSelectedCategory()?.let { category ->
                uiState.update {
                    // For example, a remembered 0 keeps the list pinned at the top as the banner
                    // row changes. A remembered 7 or no entry gives null.
                    val position = listPositions[category.id]
                    it.copy(
                        listItems = buildListItems(list = category.topics),
                        listPosition = if (position == 0) 0 else null
                    )
                }
            }
        }
        .launchIn(viewModelScope)
    }

    /**
     * Returns null when nothing is selected or when the selected id is not among the current
     * categories.
     */
    internal fun findSelectedCategory() = categories
        .filterNot { it.id == CommunityCategoryId.Top }
        .find { it.id == selectedCategoryId }

    /**
     * For example, with 12 topics and both pickers returning an item, the rows are the banner,
     * topics 0 to 2, an area, then topics 3 to 11, which makes 14 rows. A null from a picker just
     * leaves that slot out.
     */
    private fun buildListItems(list: List<CommunityListItem>): List<UiState.ListItem> {
        // A category with no topics shows nothing at all, not even the in-house banner.
        if (list.isEmpty()) {
            return emptyList()
        }

        val banner = RotatingPicker.nextItem(inHouseBanner.value)?.let { UiState.ListItem.InHouseBannerListItem(it) }

        return listOfNotNull(
            banner
        ) + list.mapIndexed { index, item ->
            (if (selectedCategoryId == CommunityCategoryId.Ranking) {
                // The rank row is chosen by selectedCategoryId, so the selection must be set
                // before the rows are built.
                UiState.ListItem.CommunityRankingListItem(item, index + 1)
            } else {
                UiState.ListItem.CommunityListItem(item)
            }).let {
                // A customize area is inserted before the 4th item of every block of ten
                if (index % 10 == 3) {
                    // Indexes 3, 13, 23 and so on each get an area placed ahead of the topic, and
                    // each slot asks the picker again.
                    listOfNotNull(
                        RotatingPicker.nextItem(nonprofitBanner.value)?.let { ad -> UiState.ListItem.CustomizeAreaListItem(ad) },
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

    fun selectCategory(id: CommunityCategoryId?) {
        // Set first because findSelectedCategory and buildListItems both read selectedCategoryId.
        selectedCategoryId = id

        // A null selection clears the title and rows but leaves the buttons and listPosition as
        // they were.
        if (id == null) {
            uiState.update {
                it.copy(
                    categoryTitle = "",
                    listItems = emptyList()
                )
            }
        } else {
            // An id not found among the categories still updates the buttons but gives an empty
            // title and no rows.
            val categoryTitle = findSelectedCategory()?.name ?: ""
            val listItems = findSelectedCategory()?.topics?.let { buildListItems(it) }
            // Only isSelected changes here. Before the first categories emission the button list
            // is empty, so nothing is marked.
            val categoryControllerItems = uiState.value.categoryItems.map {
                UiState.CategoryItem(
                    categoryId = it.categoryId,
                    title = it.title,
                    isSelected = it.categoryId == id
                )
            }
            // A category never scrolled before gets listPosition 0 from getOrDefault, so it opens
            // at the top.
            uiState.update {
                it.copy(
                    categoryTitle = categoryTitle,
                    categoryItems = categoryControllerItems,
                    listItems = listItems ?: emptyList(),
                    listPosition = listPositions.getOrDefault(id, 0)
                )
            }
        }
    }

    fun onClickSearchButton() {
        // emit suspends, so each tap handler launches a coroutine in viewModelScope instead of
        // blocking the caller.
        viewModelScope.launch {
            events.emit(ConsumableEvent(UiEvent.SearchClick))
        }
    }

    fun onClickMyPageButton() {
        viewModelScope.launch {
            events.emit(ConsumableEvent(UiEvent.MyPageClick))
        }
    }

    fun onClickInHouseBanner(inHouseBanner: InHouseBanner) {
        viewModelScope.launch {
            events.emit(ConsumableEvent(UiEvent.CustomizeAreaClick(inHouseBanner)))
        }
    }

    fun onClickCustomizeArea(ca: CustomizeArea) {
        viewModelScope.launch {
            events.emit(ConsumableEvent(UiEvent.CustomizeAreaClick(ca)))
        }
    }

    /**
     * Ranking rows and ordinary rows lead to the same comment list, keyed by the topic id.
     */
    fun onClickRankingItem(item: CommunityListItem) {
        viewModelScope.launch {
            events.emit(ConsumableEvent(UiEvent.CommentListClick(item.id)))
        }
    }

    fun onClickListItem(item: CommunityListItem) {
        viewModelScope.launch {
            events.emit(ConsumableEvent(UiEvent.CommentListClick(item.id)))
        }
    }

    fun onClickFab() {
        viewModelScope.launch {
            // The selection may be null, and the post screen then receives no initial category.
            events.emit(ConsumableEvent(UiEvent.PostTopicClick(selectedCategoryId)))
        }
    }

    /** The selected category, which a new topic starts in. */
    fun getCategoryId(): CommunityCategoryId? = selectedCategoryId

    /**
     * Pull to refresh reloads the contents (every service's lists, this tab's categories among
     * them); the contents' loading flag drives the indicator.
     */
    fun refresh() {
        contentsActionCreator.updateAllServices()
    }

    /** The error's retry reloads the contents as a refresh does. */
    fun retry() {
        contentsActionCreator.updateAllServices()
    }

    /** A tap on a category button selects it and logs which button it was. */
    fun getListByCategoryId(categoryId: CommunityCategoryId) {
        selectCategory(categoryId)
        // For example, New logs "controller_new", and any category outside the three fixed ones
        // logs "controller_community_" followed by its id value.
        communityEopLogger.sendSimple(
            EopService.Community,
            EopAction.Tap,
            TrackingKey.CommunityTop,
            when (categoryId) {
                CommunityCategoryId.New -> "controller_new"
                CommunityCategoryId.History -> "controller_history"
                CommunityCategoryId.Ranking -> "controller_rank"
                else -> "controller_community_${categoryId.value}"
            }
        )
    }

    /**
     * The list neared its end: loads the selected category's next page, if it has one. Returns at
     * once while a page is loading, so repeated scroll events do not ask twice.
     */
    fun bindMoreFeed() {
        if (uiState.value.isLoadingVisible) return
        val category = findSelectedCategory() ?: return
        // readableMore false means the category has no further page, so nothing is requested.
        if (!category.readableMore) return
        // Showing the loading row also clears listPosition, so the list does not jump.
        uiState.update { it.copy(isLoadingVisible = true, listPosition = null) }
        // isLoadingVisible stays true until communityStore.resetState or communityStore.errors
        // emits.
        communityActionCreator.openCategory(category)
    }

    /** A list row came into view: banners log their view. */
    fun updateEop(position: Int) {
        // An out-of-range position gives null from getOrNull and logs nothing. Both banner kinds
        // log the same "customize_area" label.
        when (val item = uiState.value.listItems.getOrNull(position)) {
            is UiState.ListItem.InHouseBannerListItem -> {
                customizeAreaEventLogger.logView(item.inHouseBanner)
                communityEopLogger.sendSimple(EopService.Community, EopAction.View, TrackingKey.CommunityTop, "customize_area")
            }
            is UiState.ListItem.CustomizeAreaListItem -> {
                customizeAreaEventLogger.logView(item.customizeArea)
                communityEopLogger.sendSimple(EopService.Community, EopAction.View, TrackingKey.CommunityTop, "customize_area")
            }
            else -> Unit
        }
    }

    fun onMyPageClick() {
        // The event is only launched here, so this log can be sent before the event reaches the
        // screen.
        onClickMyPageButton()
        communityEopLogger.sendSimple(EopService.Community, EopAction.Tap, TrackingKey.CommunityTop, "my_page")
    }

    /** The search tap is logged with the selected category, and only while one is selected. */
    fun onSearchClick() {
        onClickSearchButton()
        // The label carries the selected category's id value, for example "search_" followed by
        // that value.
        selectedCategoryId?.let { id ->
            communityEopLogger.sendSimple(EopService.Community, EopAction.Tap, TrackingKey.CommunityTop, "search_${id.value}")
        }
    }
}
