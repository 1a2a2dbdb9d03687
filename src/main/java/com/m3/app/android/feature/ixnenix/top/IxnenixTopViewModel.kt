/*
 * Turns the categories held by IxnenixStore into screen state: category tabs, a title, and a mixed
 * list that puts an in-house banner first and places customize areas between category entries.
 * Collectors started in init listen to the category, action, error, loading, customize-area and
 * banner flows, and each one rewrites uiState through update. selectCategory changes the selected
 * id, rebuilds the list and restores the scroll position stored in listPositions. Click handlers
 * send one-shot navigation events on eventFlow, wrapped in ConsumableEvent.
 */
package com.m3.app.android.feature.ixnenix.top

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.customizearea.InHouseBannerDisplaySite
import com.m3.app.android.domain.customizearea.RotatingPicker
import com.m3.app.android.domain.ixnenix.IxnenixActionCreator
import com.m3.app.android.domain.ixnenix.IxnenixStore
import com.m3.app.android.domain.ixnenix.model.IxnenixCategory
import com.m3.app.android.domain.ixnenix.model.IxnenixCategoryId
import com.m3.app.android.domain.ixnenix.model.IxnenixListItem
import com.m3.app.android.feature.common.ext.collectSwitchCategoryEvent
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.feature.eop.IxnenixEopLogger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The stores are only read during construction, so every collection started from them lasts as
 * long as viewModelScope.
 */
class IxnenixTopViewModel(
    val eopLogger: IxnenixEopLogger,
    ixnenixStore: IxnenixStore,
    val ixnenixActionCreator: IxnenixActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    val customizeAreaActionCreator: CustomizeAreaActionCreator,
    val customizeAreaEventLogger: CustomizeAreaLogger,
    contentsStore: ContentsStore,
    val contentsActionCreator: ContentsActionCreator,
) : ViewModel() {
    /**
     * An immutable snapshot that is only replaced through uiState.update with copy. listPosition
     * stays null unless selectCategory sets it or a banner update finds the saved position at the
     * top.
     */
    data class State(
        val categoryControllerItems: List<CategoryControllerItem> = emptyList(),
        val categoryTitle: String = "",
        val listItems: List<ListItem> = emptyList(),
        val isRefreshIndicatorVisible: Boolean = false,
        val listPosition: Int? = null,
        val isLoadingVisible: Boolean = false,
    ) {
        data class CategoryControllerItem(
            val id: IxnenixCategoryId,
            val title: String,
            val isSelected: Boolean,
        )

        /**
         * buildListItems yields at most one InHouseBannerItem, always at the head, then
         * IxnenixItems with CustomizeAreaItems placed among them.
         */
        sealed class ListItem {
            data class IxnenixItem(val item: IxnenixListItem) : ListItem()
            data class CustomizeAreaItem(val customizeArea: CustomizeArea) : ListItem()
            data class InHouseBannerItem(
                val inHouseBanner: com.m3.app.android.domain.customizearea.InHouseBanner,
            ) : ListItem()
        }
    }

    sealed class UiEvent {
        data class WebViewEvent(val url: Uri) : UiEvent()
        data class DetailEvent(val url: Uri) : UiEvent()
        data object ConfirmTypeForPostTopic : UiEvent()
        data class CustomizeAreaEvent(val navigatable: HasDetailUrl) : UiEvent()
    }

    /** 現在選択されているカテゴリ */
    var selectedCategoryId: IxnenixCategoryId? = null
        private set

    val uiState: MutableStateFlow<State> = MutableStateFlow(State())
    /**
     * With replay = 0 and no buffer, an event emitted while nothing collects is dropped, and emit
     * otherwise suspends until collectors receive it.
     */
    val eventFlow: MutableSharedFlow<ConsumableEvent<UiEvent>> = MutableSharedFlow(replay = 0)
    val errorFlow: MutableSharedFlow<AppException> = MutableSharedFlow()

    private var categories: List<IxnenixCategory> = emptyList()
    /**
     * This holds a scroll position per category. selectCategory reads it with a default of 0, and
     * the banner collector reads it only to check whether the list is at the top.
     */
    val listPositions = hashMapOf<IxnenixCategoryId, Int>()

    /**
     * buildListItems reads the current value of both flows synchronously, so a rebuild uses
     * whatever was last observed.
     */
    val customizeAreaFlow = customizeAreaStore
        .observeCustomizeArea(CustomizeAreaDisplaySite.Nonprofit, viewModelScope)
    val inHouseBannerFlow = customizeAreaStore
        .observeInHouseBanner(InHouseBannerDisplaySite.IxnenixTop, viewModelScope)

    init {
        // IxnenixTopCategorySelectAction is handed this view model so that switch-category events
        // for the IXNENIX service, observed through contentsStore, can act on it.
        collectSwitchCategoryEvent(contentsStore, M3Service.IXNENIX, IxnenixTopCategorySelectAction(this))

        ixnenixStore.state.onEach { newCategories ->
            categories = newCategories
            // categories must be assigned first, because selectCategory looks the id up in it. An
            // empty list leads to selectCategory(null), which clears the title and the list.
            if (selectedCategoryId == null) {
                selectCategory(id = newCategories.firstOrNull()?.id)
            }
            // This update runs after selectCategory, which mapped the old tab list. It rebuilds
            // the tabs from the new categories so that isSelected matches the id chosen above.
            uiState.update {
                it.copy(
                    categoryControllerItems = categories.map { category ->
                        State.CategoryControllerItem(
                            id = category.id,
                            title = category.shortName,
                            isSelected = category.id == selectedCategoryId,
                        )
                    },
                    categoryTitle = findSelectedCategory()?.name ?: "",
                    listItems = findSelectedCategory()
                        ?.let { category -> buildListItems(category.previewItems) }
                        .orEmpty(),
                )
            }
        }.launchIn(viewModelScope)

        // Any action from the store hides the loading indicator, whatever that action is.
        ixnenixStore.actions.onEach {
            uiState.update { it.copy(isLoadingVisible = false) }
        }.launchIn(viewModelScope)

        // Errors are forwarded before the indicator is hidden. Because emit waits for errorFlow
        // collectors, the hide happens only once they have received the error.
        ixnenixStore.events.onEach { event ->
            errorFlow.emit(event)
            uiState.update { it.copy(isLoadingVisible = false) }
        }.launchIn(viewModelScope)

        contentsStore.loading.onEach { isLoading ->
            uiState.update { it.copy(isRefreshIndicatorVisible = isLoading) }
        }.launchIn(viewModelScope)

        customizeAreaFlow.onEach {
            findSelectedCategory()
                ?.let { category ->
                    uiState.update {
                        // A customize-area change rebuilds the list for the selected category and
                        // drops any scroll target. Nothing happens while no category is selected.
                        it.copy(
                            listItems = buildListItems(category.previewItems),
                            listPosition = null,
                        )
                    }
                }
        }.launchIn(viewModelScope)

        inHouseBannerFlow.onEach {
            findSelectedCategory()?.let { category ->
                val listPosition = listPositions[category.id]
                // If the saved position is 0, it is kept as 0. A saved position of 7, or no entry
                // at all, gives null.
                uiState.update {
                    it.copy(
                        listItems = buildListItems(category.previewItems),
                        // Keep the scroll position only when it is at the top
                        listPosition = if (listPosition == 0) 0 else null,
                    )
                }
            }
        }.launchIn(viewModelScope)
    }

    fun findSelectedCategory(): IxnenixCategory? {
        return categories.find { it.id == selectedCategoryId }
    }

    private fun buildListItems(
        items: List<IxnenixListItem>,
    ): List<State.ListItem> {
        // An empty category yields an empty list, so no banner is shown for it either.
        if (items.isEmpty()) return emptyList()

        val inHouseBanner = RotatingPicker.nextItem(inHouseBannerFlow.value)?.let {
            listOf(State.ListItem.InHouseBannerItem(inHouseBanner = it))
        }.orEmpty()

        // With 12 items and pickers that return values, the result is the banner, items 0 to 2,
        // one customize area, then items 3 to 11, which is 14 entries. When the picker returns
        // null, no slot is added, but the item itself still is.
        val ixnenixListItems = buildList {
            items.forEachIndexed { index, ixnenixListItem ->
                // A customize area is inserted before every tenth item, starting at index 3
                if (index % 10 == 3) {
                    RotatingPicker.nextItem(customizeAreaFlow.value)?.let {
                        add(State.ListItem.CustomizeAreaItem(customizeArea = it))
                    }
                }
                add(State.ListItem.IxnenixItem(item = ixnenixListItem))
            }
        }

        // The banner list holds zero or one element and always goes ahead of the category entries.
        return inHouseBanner + ixnenixListItems
    }

    fun selectCategory(id: IxnenixCategoryId?) {
        selectedCategoryId = id
        // A null id clears only the title and the list. The tabs and listPosition keep their
        // previous values.
        if (id == null) {
            uiState.update { it.copy(categoryTitle = "", listItems = emptyList()) }
            return
        }
        val category = findSelectedCategory()
        val categoryTitle = category?.name ?: ""
        val listItems = category?.previewItems?.let { buildListItems(it) }.orEmpty()
        // The tabs are remapped from the current state rather than from categories, so only their
        // selection flags change here.
        val categoryControllerItems = uiState.value.categoryControllerItems.map { it.copy(isSelected = it.id == id) }
        // listPosition comes from listPositions, or 0 when this category has no saved entry.
        uiState.update { currentState ->
            currentState.copy(
                categoryControllerItems = categoryControllerItems,
                categoryTitle = categoryTitle,
                listItems = listItems,
                listPosition = listPositions.getOrDefault(id, 0),
            )
        }
    }

    /**
     * Each handler launches in viewModelScope because emit can suspend until collectors receive
     * the event.
     */
    fun onClickListItem(item: IxnenixListItem) {
        viewModelScope.launch {
            eventFlow.emit(ConsumableEvent(UiEvent.DetailEvent(item.url)))
        }
    }

    fun onClickPostTopic() {
        viewModelScope.launch {
            eventFlow.emit(ConsumableEvent(UiEvent.ConfirmTypeForPostTopic))
        }
    }

    fun onClickPostTopicClinical(url: Uri?) {
        viewModelScope.launch {
            eventFlow.emit(ConsumableEvent(UiEvent.WebViewEvent(url!!)))
        }
    }

    fun onClickPostTopicLifestyle(url: Uri?) {
        viewModelScope.launch {
            eventFlow.emit(ConsumableEvent(UiEvent.WebViewEvent(url!!)))
        }
    }

    /**
     * Customize areas and in-house banners both travel as CustomizeAreaEvent, since the event only
     * needs the HasDetailUrl side of each.
     */
    fun onClickCustomizeArea(ca: CustomizeArea) {
        viewModelScope.launch {
            eventFlow.emit(ConsumableEvent(UiEvent.CustomizeAreaEvent(ca)))
        }
    }

    fun onClickInHouseBanner(inHouseBanner: InHouseBanner) {
        viewModelScope.launch {
            eventFlow.emit(ConsumableEvent(UiEvent.CustomizeAreaEvent(inHouseBanner)))
        }
    }
}
