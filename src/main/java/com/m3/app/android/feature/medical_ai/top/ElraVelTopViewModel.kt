/*
 * Drives the state of the medical AI top screen. It combines the category list from ElraVelStore
 * with two customize-area choosers into one State flow. That State holds the category tabs, the
 * selected category's title, and a mixed list of articles, an optional leading advertisement and
 * interleaved nonprofit areas. The init block subscribes to every source in viewModelScope, and
 * each emission rebuilds the list through buildListItems using the current selectedCategoryId.
 * Only selectCategory changes that id, while refresh and fetchCustomizeAreas ask the action
 * creators to reload, and clicks become one-shot ContentsDetailPage events on eventChannel.
 */
package com.m3.app.android.feature.medical_ai.top

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsDetailPage
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customize_area.Advertisement
import com.m3.app.android.domain.customize_area.CustomizeArea
import com.m3.app.android.domain.customize_area.CustomizeAreaActionCreator
import com.m3.app.android.domain.customize_area.CustomizeAreaStore
import com.m3.app.android.domain.medical_ai.ElraVelActionCreator
import com.m3.app.android.domain.medical_ai.ElraVelStore
import com.m3.app.android.domain.medical_ai.model.ElraVelArticle
import com.m3.app.android.domain.medical_ai.model.ElraVelArticleId
import com.m3.app.android.domain.medical_ai.model.ElraVelCategory
import com.m3.app.android.domain.medical_ai.model.ElraVelCategoryId
import com.m3.app.android.domain.settings.SettingsStore
import com.m3.app.android.feature.common.Event
import com.m3.app.android.feature.common.ext.observeContentsPageEvents
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ElraVelTopViewModel(
    val settingsStore: SettingsStore,
    elraVelStore: ElraVelStore,
    private val elraVelActionCreator: ElraVelActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    contentsStore: ContentsStore
) : ViewModel() {

    /**
     * Stays null until the first category list arrives or a null id is selected, and every list
     * rebuild looks up its category by this id.
     */
    private var selectedCategoryId: ElraVelCategoryId? = null

    val state = MutableStateFlow(State())
    /**
     * This has no replay, so an event emitted while nothing collects is dropped.
     */
    val eventChannel = MutableSharedFlow<Event<ContentsDetailPage>>()
    val errorChannel = MutableSharedFlow<Throwable>()
    /**
     * Holds a cached copy of the store's categories with Top removed, which findSelectedCategory
     * and the tab building both read.
     */
    private var categories: List<ElraVelCategory> = emptyList()
    /**
     * Only read in selectCategory, where an id that is not present falls back to position 0.
     */
    private val categoryPositions = HashMap<ElraVelCategoryId, Int>()

    companion object {
        private val nonprofitSite = CustomizeArea.DisplaySite.Nonprofit
        private val elraVelTopAdvertisementSite = CustomizeArea.DisplaySite.ElraVelTopAdvertisement
    }

    /**
     * Both choosers are read with .value inside buildListItems, so a list built before they emit
     * omits the areas, and the subscriptions below rebuild it when they change.
     */
    private val nonprofitAreaFlow = customizeAreaStore.observeCustomizeAreaChooser(nonprofitSite)
    private val advertisementAreaFlow = customizeAreaStore.observeCustomizeAreaChooser(elraVelTopAdvertisementSite)

    init {
        // A contents page id is mapped to a category through ElraVelCategoryId.fromInt and becomes
        // the selection.
        observeContentsPageEvents(contentsStore, M3Service.MEDICAL_AI) { contentsPageId ->
            selectCategory(categoryId = ElraVelCategoryId.fromInt(contentsPageId))
        }

        elraVelStore.categories
            .onEach { categoryList ->
                categories = categoryList.filter { it.id != ElraVelCategoryId.Top }
                // Only the first load, or a load after a null selection, picks the first category,
                // and later reloads keep the current id. This runs before the update below so that
                // isSelected and listItems see the new id, and the tabs that selectCategory built
                // from the older, possibly empty, state are overwritten there.
                if (selectedCategoryId == null) {
                    selectCategory(categories.map { it.id }.firstOrNull())
                }
                state.update {
                    it.copy(
                        categoryControllerItems = categories.map { category ->
                            State.CategoryControllerItem(
                                id = category.id,
                                title = category.title,
                                isSelected = category.id == selectedCategoryId
                            )
                        },
                        listItems = findSelectedCategory()?.items?.let { items ->
                            buildListItems(items)
                        } ?: emptyList()
                    )
                }
            }
            .launchIn(viewModelScope)
        elraVelStore.reloadTrigger
            .onEach {
                // A finished reload only hides both spinners, because the list content itself
                // arrives through categories.
                state.update {
                    it.copy(
                        isRefreshIndicatorVisible = false,
                        isLoadingVisible = false
                    )
                }
            }
            .launchIn(viewModelScope)
        elraVelStore.categoryErrors
            .onEach {
                // The error goes to the UI first, and only then are the spinners hidden.
                errorChannel.emit(it)
                state.update {
                    it.copy(
                        isRefreshIndicatorVisible = false,
                        isLoadingVisible = false
                    )
                }
            }
            .launchIn(viewModelScope)
        nonprofitAreaFlow
            .onEach {
                // A change in the nonprofit area rebuilds the selected category's list and clears
                // listPosition to null, unlike selectCategory, which sets a position.
                findSelectedCategory()?.let { elraVelCategory ->
                    state.update {
                        it.copy(
                            listItems = buildListItems(elraVelCategory.items),
                            listPosition = null
                        )
                    }
                }
            }
            .launchIn(viewModelScope)
        advertisementAreaFlow
            .onEach {
                findSelectedCategory()?.let { elraVelCategory ->
                    state.update {
                        it.copy(
                            listItems = buildListItems(elraVelCategory.items),
                            listPosition = null
                        )
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Returns null when nothing is selected, when the id is Top, or when the id is not in the
     * cached list.
     */
    fun findSelectedCategory(): ElraVelCategory? = categories.filter{ it.id != ElraVelCategoryId.Top }.find { it.id == selectedCategoryId }

    private fun buildListItems(elraVelList: List<ElraVelArticle>): List<State.ListItem> {
        // An empty article list gives an empty result, so no advertisement is shown either.
        if (elraVelList.isEmpty()) return emptyList()
        val advertisementCustomizeArea = advertisementAreaFlow.value.ifAvailable()
        val result = buildList {
            var cellCount = 0
            elraVelList.forEach { item ->
                // 商品10個に1つ広告を表示
                if (cellCount % 10 == 3) {
                    // The area is read for each slot, and a null skips that slot without shifting
                    // the count.
                    val customizeArea = nonprofitAreaFlow.value.ifAvailable()
                    if (customizeArea != null) {
                        add(State.ListItem.Ca(customizeArea))
                    }
                }
                cellCount++
                add(State.ListItem.ElraVel(item))
            }
        }
        val advertisementListItem = if (advertisementCustomizeArea == null) {
            emptyList()
        } else {
            listOf(State.ListItem.Ad(advertisementCustomizeArea.toAdvertisement()))
        }
        // When an advertisement is available, it always comes first, ahead of the interleaved
        // rows.
        return advertisementListItem + result
    }

    /**
     * The indicator stays visible until reloadTrigger or categoryErrors emits.
     */
    fun refresh() {
        state.update {
            it.copy(
                isRefreshIndicatorVisible = true
            )
        }
        elraVelActionCreator.updateAllCategories()
        fetchCustomizeAreas()
    }

    /**
     * Requests both display sites in one call, and the choosers above then emit the results.
     */
    fun fetchCustomizeAreas() {
        customizeAreaActionCreator.refreshCustomizeAreas(
            displaySites = setOf(
                elraVelTopAdvertisementSite,
                nonprofitSite
            )
        )
    }

    fun selectCategory(categoryId: ElraVelCategoryId?) {
        selectedCategoryId = categoryId
        categoryId?.also { id ->
            val selectedCategory = findSelectedCategory()
            // An unknown id gives an empty title and list, but the tabs still mark that id as
            // selected.
            val title = selectedCategory?.categoryTitle ?: ""
            val elraVelList = selectedCategory?.items
            val listItems = elraVelList?.let { buildListItems(it) } ?: emptyList()
            // Copies the existing tabs with only isSelected changed, so a category that is not yet
            // in state gets no tab here.
            val controllerItems = state.value.categoryControllerItems.map { item ->
                State.CategoryControllerItem(
                    id = item.id,
                    title = item.title,
                    isSelected = item.id == id
                )
            }
            val position = categoryPositions.getOrDefault(id, 0)
            state.update {
                it.copy(
                    categoryControllerItems = controllerItems,
                    categoryTitle = title,
                    listItems = listItems,
                    listPosition = position
                )
            }
        } ?: run {
            // カテゴリが存在しない場合
            state.update {
                // Tabs and listPosition keep their previous values, and only the title and list
                // are cleared.
                it.copy(
                    categoryTitle = "",
                    listItems = emptyList()
                )
            }
        }
    }

    /**
     * The advertisement is turned back into a CustomizeArea, so ads and nonprofit areas open the
     * same kind of detail page.
     */
    fun onClickAdvertisement(ad: Advertisement) {
        // emit suspends, so each click launches a coroutine in viewModelScope.
        viewModelScope.launch {
            eventChannel.emit(
                Event(
                    ContentsDetailPage.CustomizeArea(
                        ad.toCustomizeArea()
                    )
                )
            )
        }
    }

    fun onClickCustomizeArea(ca: CustomizeArea) {
        viewModelScope.launch {
            eventChannel.emit(
                Event(
                    ContentsDetailPage.CustomizeArea(
                        ca
                    )
                )
            )
        }
    }

    /**
     * idList and initialIndex pass straight through, so the caller decides which ids are included
     * and which one opens first.
     */
    fun onClickListItem(idList: List<ElraVelArticleId>, initialIndex: Int) {
        viewModelScope.launch {
            eventChannel.emit(
                Event(
                    ContentsDetailPage.ElraVelList(
                        idList,
                        initialIndex
                    )
                )
            )
        }
    }

    /**
     * A null listPosition means the update set no position, and in this class isLoadingVisible is
     * only ever set to false.
     */
    data class State(
        val categoryControllerItems: List<CategoryControllerItem> = emptyList(),
        val categoryTitle: String = "",
        val listItems: List<ListItem> = emptyList(),
        val isRefreshIndicatorVisible: Boolean = false,
        val listPosition: Int? = null,
        val isLoadingVisible: Boolean = false
    ) {

        /**
         * These are the row types of the mixed list: articles, the top advertisement, and the
         * nonprofit areas that buildListItems inserts.
         */
        sealed class ListItem {

            data class ElraVel(
                val item: ElraVelArticle
            ) : ListItem()
            data class Ad(
                val ad: Advertisement
            ) : ListItem()
            data class Ca(
                val ca: CustomizeArea
            ) : ListItem()
        }

        /**
         * Represents one tab, whose isSelected is recomputed whenever the categories or the
         * selection change.
         */
        data class CategoryControllerItem(
            val id: ElraVelCategoryId,
            val title: String,
            val isSelected: Boolean
        )
    }
}
