/*
 * Drives the conference top screen: it keeps the category tabs, the title and a mixed list of
 * conference rows and banners in one state flow, and sends one-off navigation events and store
 * errors on shared flows. Collectors started in init feed that state from the conference, contents
 * and customize-area stores. Whenever the categories or either banner list changes, the visible
 * list is rebuilt from the selected category's items. The selected category and the saved scroll
 * rows live in plain fields that selectCategory, the collectors and loadMore all read. Extension
 * functions in this package emit click events through _event.
 */
package com.m3.app.android.feature.conference.top

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.conference.ConferenceActionCreator
import com.m3.app.android.domain.conference.ConferenceStore
import com.m3.app.android.domain.conference.model.ConferenceCategory
import com.m3.app.android.domain.conference.model.ConferenceCategoryId
import com.m3.app.android.domain.conference.model.ConferenceListItem
import com.m3.app.android.domain.conference.model.ConferenceTopicId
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
import com.m3.app.android.feature.common.ext.collectSwitchCategoryEvent
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.feature.eop.ConferenceTopEopLogger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ConferenceTopViewModel(
    val eopLogger: ConferenceTopEopLogger,
    conferenceStore: ConferenceStore,
    private val conferenceActionCreator: ConferenceActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    contentsStore: ContentsStore,
    val contentsActionCreator: ContentsActionCreator,
) : ViewModel() {

    /**
     * Navigation requests for the screen, each wrapped in a ConsumableEvent when emitted.
     */
    sealed class Event {
        data object Search : Event()

        data object DiseaseSetting : Event()

        data class InHouseBanner(val inHouseBanner: com.m3.app.android.domain.customizearea.InHouseBanner) : Event()

        data class Ca(val ca: CustomizeArea) : Event()

        data class CommentList(val topicId: ConferenceTopicId) : Event()

        data object PostTopic : Event()
    }

    /**
     * Everything the screen draws; every change goes through _uiState.update with a copy, so
     * collectors always receive a whole new value. listPosition is set from the saved row on a
     * category switch and set to null when the nonprofit banners change.
     */
    data class State(
        val categoryControllerItems: List<CategoryControllerItem> = emptyList(),
        val categoryTitle: String = "",
        val headerButtonsVisible: Boolean = true,
        val listItems: List<ListItem> = emptyList(),
        val isRefreshIndicatorVisible: Boolean = false,
        val listPosition: Int? = null,
        val isLoadingVisible: Boolean = false,
    ) {
        data class CategoryControllerItem(
            val id: ConferenceCategoryId,
            val title: String,
            val isSelected: Boolean,
        )

        /**
         * Rows of the list; ConferenceRanking carries a 1-based rank, and each of the others wraps
         * a single item or banner.
         */
        sealed class ListItem {
            data class Conference(val item: ConferenceListItem) : ListItem()

            data class ConferenceRanking(
                val item: ConferenceListItem,
                val rank: Int,
            ) : ListItem()

            data class InHouseBanner(val inHouseBanner: com.m3.app.android.domain.customizearea.InHouseBanner) : ListItem()

            data class Ca(val ca: CustomizeArea) : ListItem()
        }
    }

    /**
     * Internal rather than private so the click extension functions in this package can emit on
     * it; with no replay, an event emitted while nothing collects is lost.
     */
    internal val _event = MutableSharedFlow<ConsumableEvent<Event>>()
    val eventFlow: SharedFlow<ConsumableEvent<Event>>
        get() = _event

    private val _uiState = MutableStateFlow(State())
    val uiState: StateFlow<State>
        get() = _uiState

    /**
     * Carries category load errors; the errorCategories collector emits here and also hides the
     * loading row.
     */
    private val _error = MutableSharedFlow<AppException>()

    val errorFlow: SharedFlow<AppException>
        get() = _error

    /**
     * Both banner flows are tied to viewModelScope; buildListItems reads their current value, and
     * the collectors in init rebuild the list when they change.
     */
    private val nonprofitBanners = customizeAreaStore.observeCustomizeArea(
        CustomizeAreaDisplaySite.Nonprofit,
        viewModelScope,
    )
    private val inHouseBanners = customizeAreaStore.observeInHouseBanner(
        InHouseBannerDisplaySite.ConferenceTop,
        viewModelScope,
    )

    /**
     * Categories from the store with Top removed; the categories collector assigns this before
     * calling selectCategory, so selectedItem can resolve the new pick.
     */
    private var categoryItems: List<ConferenceCategory> = emptyList()

    /**
     * Null when nothing is selected, when the selected id is Top, or when the id is no longer
     * among the categories.
     */
    private val selectedItem: ConferenceCategory?
        get() = categoryItems.filter { it.id != ConferenceCategoryId.Top }
            .find { it.id == selectedCategory }

    private var selectedCategory: ConferenceCategoryId? = null
    /**
     * Saved first visible row per category; selectCategory reads it with 0 as the default, and the
     * in-house banner collector reads it too.
     */
    private val listPositions = hashMapOf<ConferenceCategoryId, Int>()

    /** The category shown now; null until the first category list arrives. */
    val currentCategoryId: ConferenceCategoryId?
        get() = selectedCategory

    /** The first visible row of each category, written as the list scrolls. */
    val scrollPositions: MutableMap<ConferenceCategoryId, Int>
        get() = listPositions

    /**
     * Builds the rows for one category: at most one in-house banner on top, then the items, with a
     * customize area before indexes 3, 13, 23 and so on. Example: 25 items give at most 1 + 25 + 3
     * rows, and in Ranking the item at index 0 gets rank 1. A null pick adds no row.
     */
    private fun buildListItems(list: List<ConferenceListItem>): List<State.ListItem> {
        // An empty category shows no banners at all, not even the top in-house banner.
        if (list.isEmpty()) {
            return emptyList()
        }
        // The banner comes from a fresh RotatingPicker call on every rebuild.
        val inHouseBanner: InHouseBanner? = RotatingPicker.nextItem(inHouseBanners.value)
        val listItems = (inHouseBanner?.let { listOf(State.ListItem.InHouseBanner(it)) } ?: emptyList()) +
            list.flatMapIndexed { index, item ->
                val listItem = when (selectedCategory) {
                    ConferenceCategoryId.Ranking -> State.ListItem.ConferenceRanking(
                        item,
                        index + 1,
                    )

                    else -> State.ListItem.Conference(item)
                }
                // A customize area goes before the 4th item of every block of ten.
                val customizeAreaItem =
                    if (index % 10 == 3) {
                        RotatingPicker.nextItem(nonprofitBanners.value)
                    } else {
                        null
                    }?.let { State.ListItem.Ca(it) }

                // The customize area, when present, comes before the item it is paired with.
                listOfNotNull(customizeAreaItem, listItem)
            }
        return listItems
    }

    init {
        collectSwitchCategoryEvent(
            contentsStore,
            M3Service.CONFERENCE,
            ConferenceTopDispatchHandler(1, this),
        )
        viewModelScope.launch {
            conferenceStore.categories.collect { categories ->
                categoryItems = categories.filter { it.id != ConferenceCategoryId.Top }
                // Only a run with nothing selected picks a category, the first non-Top one. An
                // empty list leaves it null, so the next emission tries again. Later emissions
                // keep the current choice; if that choice disappears, selectedItem turns null and
                // the list empties.
                if (selectedCategory == null) {
                    selectCategory(categoryItems.map { it.id }.firstOrNull())
                }
                // Runs after selectCategory so the tabs are rebuilt from the fresh categories;
                // selectCategory only re-flags the tabs already in state, and there are none on
                // the first emission.
                _uiState.update {
                    it.copy(
                        categoryControllerItems = categoryItems.map {
                            State.CategoryControllerItem(
                                id = it.id,
                                title = it.shortName,
                                isSelected = it.id == selectedCategory,
                            )
                        },
                        categoryTitle = selectedItem?.name ?: "",
                        listItems = selectedItem?.let { buildListItems(it.items) }
                            ?: emptyList(),
                    )
                }
            }
        }
        viewModelScope.launch {
            // Hides the loading row that loadMore showed once the store reports that the load has
            // finished.
            conferenceStore.categoryLoadEnded.collect {
                _uiState.update { it.copy(isLoadingVisible = false) }
            }
        }
        viewModelScope.launch {
            conferenceStore.errorCategories.collect { error ->
                _error.emit(error)
                _uiState.update { it.copy(isLoadingVisible = false) }
            }
        }
        viewModelScope.launch {
            contentsStore.isRefreshing.collect { visible ->
                _uiState.update {
                    it.copy(isRefreshIndicatorVisible = visible)
                }
            }
        }
        viewModelScope.launch {
            // A nonprofit banner change rebuilds the list and sets listPosition to null.
            nonprofitBanners.collect {
                selectedItem?.let { selected ->
                    _uiState.update {
                        it.copy(
                            listItems = buildListItems(selected.items),
                            listPosition = null,
                        )
                    }
                }
            }
        }
        viewModelScope.launch {
            // Example: a saved row of 0 passes through as 0, while a saved row of 7, or no saved
            // row, gives null.
            inHouseBanners.collect {
                selectedItem?.let { selected ->
                    _uiState.update { uiState ->
                        uiState.copy(
                            listItems = buildListItems(selected.items),
                            // Scroll back only when the saved position is the top of the list.
                            listPosition = listPositions[selected.id]?.let { pos -> pos.takeIf { pos == 0 } },
                        )
                    }
                }
            }
        }
    }

    /**
     * Null clears the title and rows but leaves the tabs unchanged. Otherwise the tabs are
     * re-flagged, the header buttons show only for New, and listPosition restores the saved row,
     * which is 0 for a category not seen yet.
     */
    fun selectCategory(id: ConferenceCategoryId?) {
        selectedCategory = id
        if (id == null) {
            _uiState.update { it.copy(categoryTitle = "", listItems = emptyList()) }
        } else {
            // selectedItem is null when id is Top or is not among the categories, which gives an
            // empty title and an empty list.
            val categoryTitle = selectedItem?.name ?: ""
            val listItems = selectedItem?.let { buildListItems(it.items) }
            val categoryControllerItems = _uiState.value.categoryControllerItems.map {
                it.copy(isSelected = it.id == id)
            }
            _uiState.update {
                it.copy(
                    categoryControllerItems = categoryControllerItems,
                    categoryTitle = categoryTitle,
                    headerButtonsVisible = id == ConferenceCategoryId.New,
                    listItems = listItems ?: emptyList(),
                    listPosition = listPositions.getOrDefault(id, 0),
                )
            }
        }
    }

    /** An in-house banner came into view. */
    fun onViewInHouseBanner(inHouseBanner: InHouseBanner) {
        customizeAreaEventLogger.logView(inHouseBanner)
    }

    /** A customize area came into view. */
    fun onViewCustomizeArea(customizeArea: CustomizeArea) {
        customizeAreaEventLogger.logView(customizeArea)
    }

    /**
     * The end of the list was reached: the shown category's next page is asked for when it says
     * there is more, with the loading row shown until the store answers.
     */
    fun loadMore() {
        val category = selectedItem ?: return
        // isLoadingVisible stops a second request before the first one ends or fails, since only
        // the categoryLoadEnded and errorCategories collectors clear it.
        if (!category.readableMore || _uiState.value.isLoadingVisible) return
        _uiState.update { it.copy(isLoadingVisible = true) }
        conferenceActionCreator.loadAdditionalListItems(category)
    }
}
