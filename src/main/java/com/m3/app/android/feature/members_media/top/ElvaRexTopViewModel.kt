/*
 * Builds the single screen State for a members-media top screen by combining the store's category
 * list, the selected category and two customize-area flows (nonprofit and advertisement) into one
 * list of rows. Collectors started in init rebuild the rows whenever any of these sources emits.
 * selectCategory rebuilds the rows when the selection changes. refresh starts a reload, and
 * reloadSignals or categoryErrors later hide the indicators. Clicks are passed to the UI as
 * Event-wrapped NavigationEvents on a shared flow, and load failures are passed as raw Throwables.
 */
package com.m3.app.android.feature.members_media.top

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsDetailPage
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customize_area.Advertisement
import com.m3.app.android.domain.customize_area.CustomizeArea
import com.m3.app.android.domain.customize_area.CustomizeAreaActionCreator
import com.m3.app.android.domain.customize_area.CustomizeAreaStore
import com.m3.app.android.domain.customize_area.toAdvertisement
import com.m3.app.android.domain.log.ElvaRexTopLogger
import com.m3.app.android.domain.elvarex.ElvaRexActionCreator
import com.m3.app.android.domain.elvarex.ElvaRexStore
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexAuthorId
import com.m3.app.android.domain.elvarex.model.ElvaRexCategoryId
import com.m3.app.android.domain.elvarex.model.ElvaRexListItem
import com.m3.app.android.feature.common.Event
import com.m3.app.android.feature.common.ext.observeContents
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

/**
 * The store constructor parameters are used only while the fields and init collectors are set up;
 * afterwards only the logger and the two action creators are kept.
 */
internal class ElvaRexTopViewModel(
    private val logger: ElvaRexTopLogger,
    elvaRexStore: ElvaRexStore,
    private val elvaRexActionCreator: ElvaRexActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    contentsStore: ContentsStore
) : ViewModel() {

    /**
     * listPosition is set to the saved scroll position, or 0, when a category is selected, and to
     * null when a customize-area flow rebuilds the rows.
     */
    internal data class State(
        val categoryControllerItems: List<CategoryControllerItem> = emptyList(),
        val categoryTitle: String = "",
        val listItems: List<ListItem> = emptyList(),
        val isRefreshIndicatorVisible: Boolean = false,
        val listPosition: Int? = null,
        val isLoadingVisible: Boolean = false
    ) {
        data class CategoryControllerItem(
            val id: ElvaRexCategoryId,
            val title: String,
            val isSelected: Boolean
        )

        /**
         * Rows of the list: an advertisement banner, an inserted customize area, or an article row
         * from the store.
         */
        sealed class ListItem {
            data class Ad(
                val ad: Advertisement
            ) : ListItem()
            data class Ca(
                val ca: CustomizeArea
            ) : ListItem()
            data class ElvaRex(
                val item: ElvaRexListItem
            ) : ListItem()
        }
    }

    val state = MutableStateFlow(State())

    internal sealed class NavigationEvent {
        data class Ca(
            val ca: CustomizeArea
        ) : NavigationEvent()
        data class Detail(
            val articleIdList: List<ElvaRexArticleId>,
            val initialIndex: Int
        ) : NavigationEvent()
        data class WriterDetail(
            val authorIdList: List<ElvaRexAuthorId>,
            val initialIndex: Int
        ) : NavigationEvent()
    }

    /**
     * Because replay is 1, a collector that subscribes later still receives the latest navigation
     * event.
     */
    val navigationEvents = MutableSharedFlow<Event<NavigationEvent>>(replay = 1)
    /**
     * With no replay or buffer, an error emitted while nothing collects is dropped.
     */
    val errorEvents = MutableSharedFlow<Throwable>()

    /**
     * Holds the latest store categories with Top removed; findSelectedCategory searches this list.
     */
    private var categories: List<ContentsDetailPage> = listOf()

    /**
     * Stays null until the first category list arrives or selectCategory is called.
     */
    private var selectedCategoryId: ElvaRexCategoryId? = null

    /**
     * Returns null when nothing is selected or the selected id is not in the current list.
     */
    private fun findSelectedCategory(): ContentsDetailPage? {
        return categories
            .filter { it.categoryId != ElvaRexCategoryId.Top } // カテゴリ「トップ」は除外する
            .find { it.categoryId == selectedCategoryId }
    }

    private val nonprofitAreaFlow = customizeAreaStore.getCustomizeAreaFlow(CustomizeArea.DisplaySite.Nonprofit)
    private val advertisementAreaFlow = customizeAreaStore.getCustomizeAreaFlow(CustomizeArea.DisplaySite.ElvaRexTopAdvertisement)

    /**
     * Puts the advertisement first, if there is one, then every article, with the nonprofit area
     * inserted before each item whose index modulo 10 is 3. For example, 25 items with both areas
     * present give 1 + 25 + 3 = 29 rows. A category with no items yields no rows at all, not even
     * the advertisement.
     */
    private fun buildListItems(category: ContentsDetailPage): List<State.ListItem> {
        if (category.items.isNullOrEmpty()) return emptyList()
        val adItem = advertisementAreaFlow.value.customizeArea()
            ?.let { it.toAdvertisement() }
            ?.let { State.ListItem.Ad(it) }
        val items = adItem?.let { listOf(it) } ?: listOf()
        return items + category.items
            .mapIndexed { i, item ->
                val customizeArea = if (i % 10 == 3) nonprofitAreaFlow.value.customizeArea() else null
                if (customizeArea != null) {
                    return@mapIndexed listOf(
                        State.ListItem.Ca(customizeArea),
                        State.ListItem.ElvaRex(item)
                    )
                } else {
                    return@mapIndexed listOf(
                        State.ListItem.ElvaRex(item)
                    )
                }
            }
            .flatten()
    }

    // key: カテゴリーID、value: スクロールの位置
    private val scrollPositions = hashMapOf<ElvaRexCategoryId, Int>()

    /**
     * The indicator turns off only when reloadSignals or categoryErrors emits.
     */
    fun refresh() {
        state.update { it.copy(isRefreshIndicatorVisible = true) }
        elvaRexActionCreator.updateAllCategories()
        fetchCustomizeAreas()
    }

    init {
        // A content id delivered for this service selects the matching category directly.
        observeContents(contentsStore, M3Service.ELVAREX) { contentsId ->
            selectCategory(ElvaRexCategoryId.of(contentsId))
        }
        elvaRexStore.categories
            .onEach {
                categories = it.filter { it.categoryId != ElvaRexCategoryId.Top } // カテゴリ「トップ」は除外する
                // Auto-selects the first remaining category, so the first list load shows content
                // without a user tap.
                if (selectedCategoryId == null) {
                    // This runs until a category has been selected. If every category was the Top
                    // one, nothing is selected yet.
                    categories.map { it.categoryId }.firstOrNull()?.let { selectCategory(it) }
                }
                // Rebuilds the controller tabs and rows but leaves listPosition untouched, so a
                // data reload does not change the scroll position.
                state.update { currentData ->
                    val category = findSelectedCategory()
                    currentData.copy(
                        categoryControllerItems = categories.map { category ->
                            State.CategoryControllerItem(
                                id = category.categoryId,
                                title = category.controllerTitle,
                                isSelected = category.categoryId == selectedCategoryId
                            )
                        },
                        listItems = category?.let { buildListItems(it) } ?: emptyList()
                    )
                }
            }.launchIn(viewModelScope)

        elvaRexStore.reloadSignals
            .onEach {
                state.update { it.copy(isRefreshIndicatorVisible = false, isLoadingVisible = false) }
            }.launchIn(viewModelScope)

        elvaRexStore.categoryErrors
            .onEach {
                // emit suspends until current collectors receive the error, so the indicators are
                // hidden only afterwards.
                errorEvents.emit(it)
                state.update { it.copy(isRefreshIndicatorVisible = false, isLoadingVisible = false) }
            }
            .launchIn(viewModelScope)

        // The new area value is read inside buildListItems through nonprofitAreaFlow.value, not
        // taken from the emitted item.
        nonprofitAreaFlow.onEach {
            findSelectedCategory()?.let {
                state.update { currentData ->
                    currentData.copy(listItems = buildListItems(it), listPosition = null)
                }
            }
        }.launchIn(viewModelScope)

        advertisementAreaFlow.onEach {
            val category = findSelectedCategory()
            // Advertisement changes do not rebuild the list while the Writer category is selected.
            if (category != null && category.categoryId != ElvaRexCategoryId.Writer) {
                state.update { currentData ->
                    currentData.copy(listItems = buildListItems(category), listPosition = null)
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Results are not returned here; they arrive through the two customize-area flows observed in
     * init.
     */
    private fun fetchCustomizeAreas() {
        customizeAreaActionCreator.refreshCustomizeAreas(
            displaySites = setOf(
                CustomizeArea.DisplaySite.ElvaRexTopAdvertisement,
                CustomizeArea.DisplaySite.Nonprofit
            )
        )
    }

    /**
     * カテゴリ選択
     */
    fun selectCategory(categoryId: ElvaRexCategoryId?) {
        // Assigned before the lookup, because findSelectedCategory reads this field.
        selectedCategoryId = categoryId
        // Clearing keeps the controller tabs as they are and clears only the title and rows.
        if (categoryId == null) {
            state.update {
                it.copy(
                    categoryTitle = "",
                    listItems = emptyList()
                )
            }
            return
        }
        val category = findSelectedCategory()
        val items = category?.let { category ->
            if (categoryId == ElvaRexCategoryId.Ranking) {
                // Ranks are written into the shared items as 1-based positions. The cast expects
                // every Ranking item to be an Article.
                category.items.forEachIndexed { i, item ->
                    (item as ElvaRexListItem.Article).rank = i + 1
                }
            }
            buildListItems(category)
        }
        // Only isSelected is recomputed from the current tabs; titles and order come from the last
        // category update.
        val categoryControllerItems = state.value.categoryControllerItems.map {
            it.copy(isSelected = it.id == categoryId)
        }
        // If no scroll position is saved, the list starts at 0, the top.
        state.update { currentData ->
            currentData.copy(
                categoryControllerItems = categoryControllerItems,
                categoryTitle = category?.title ?: "",
                listItems = items ?: emptyList(),
                listPosition = scrollPositions.get(categoryId) ?: 0
            )
        }
    }

    /**
     * The advertisement is converted back to a CustomizeArea, so both kinds of banner use the same
     * Ca navigation.
     */
    fun onClickAdvertisement(ad: Advertisement) {
        // emit is a suspend call, so each click handler launches it in viewModelScope.
        viewModelScope.launch {
            navigationEvents.emit(Event(NavigationEvent.Ca(ad.toCustomizeArea())))
        }
    }

    fun onClickCustomizeArea(ca: CustomizeArea) {
        viewModelScope.launch {
            navigationEvents.emit(Event(NavigationEvent.Ca(ca)))
        }
    }

    /**
     * The id list and index are forwarded unchanged; no bounds check happens here.
     */
    fun onClickListItem(idList: List<ElvaRexArticleId>, initialIndex: Int) {
        viewModelScope.launch {
            navigationEvents.emit(Event(NavigationEvent.Detail(idList, initialIndex)))
        }
    }

    /**
     * Same as onClickListItem, but for writer rows, with author ids.
     */
    fun onClickWriterListItem(idList: List<ElvaRexAuthorId>, initialIndex: Int) {
        viewModelScope.launch {
            navigationEvents.emit(Event(NavigationEvent.WriterDetail(idList, initialIndex)))
        }
    }
}
