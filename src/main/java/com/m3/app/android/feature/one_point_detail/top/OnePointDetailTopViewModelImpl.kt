/*
 * Builds the state for the one point detail top screen by combining the store's category list with
 * a selected category id into chips, a title, list entries and a saved scroll position. One-off
 * effects (errors, opening details, showing a customize area item) go out through a separate
 * shared flow. The selected id is set by a contents-category observer and by chip taps, and
 * `findCategory` resolves it against the list, falling back by priority when it does not match.
 * Banner items replace the list entries of the Campaign category. Loading flags come from two
 * stores, and `ItemShown` raises `isLoading` before asking for read status.
 */
package com.m3.app.android.feature.one_point_detail.top

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaBannerState
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaEventLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.one_point_detail.OnePointDetailActionCreator
import com.m3.app.android.domain.one_point_detail.OnePointDetailStore
import com.m3.app.android.domain.one_point_detail.model.OnePointDetailCategory
import com.m3.app.android.domain.one_point_detail.model.OnePointDetailCategoryId
import com.m3.app.android.domain.one_point_detail.model.OnePointDetailDetailParameter
import com.m3.app.android.domain.one_point_detail.model.OnePointDetailListItem
import com.m3.app.android.feature.common.compose.component.CategoryChip
import com.m3.app.android.feature.common.ext.observeContentsCategory
import com.m3.app.android.util.Event
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.OnePointDetailEopLogger
import com.m3.app.shared.feature.eop.sendLog
import com.m3.app.shared.feature.eop.toEopCategoryId
import dagger.hilt.android.lifecycle.HiltViewModel
import eop.EopScreen
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
internal class OnePointDetailTopViewModelImpl @Inject constructor(
    private val onePointDetailEopLogger: OnePointDetailEopLogger,
    private val onePointDetailStore: OnePointDetailStore,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaEventLogger: CustomizeAreaEventLogger,
    private val onePointDetailActionCreator: OnePointDetailActionCreator,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    contentsStore: ContentsStore,
    private val contentsActionCreator: ContentsActionCreator,
) : ViewModel(), OnePointDetailTopViewModel {

    /**
     * Single source of UI state; every collector below writes to it only through `update`, so
     * concurrent writers each change just their own fields.
     */
    private val _state = MutableStateFlow(OnePointDetailTopViewModel.State())
    override val state: StateFlow<OnePointDetailTopViewModel.State> = _state

    /**
     * With a replay of 1, the latest effect stays cached, so a collector that subscribes after the
     * emission still receives it.
     */
    private val events = MutableSharedFlow<Event<OnePointDetailTopViewModel.Effect>>(1)
    override val effect: Flow<Event<OnePointDetailTopViewModel.Effect>> = events

    /**
     * Null means nothing has been chosen yet; `findCategory` then picks a fallback category
     * instead of showing nothing.
     */
    private val selectedCategoryId = MutableStateFlow<OnePointDetailCategoryId?>(null)

    // Scroll position kept per category
    private val pageInfos = HashMap<OnePointDetailCategoryId, Pair<Int, Int>>()

    /**
     * Banner state for the Campaign category, collected in `viewModelScope`, so it lives as long
     * as this ViewModel.
     */
    private val customizeArea: StateFlow<CustomizeAreaBannerState> = customizeAreaStore.create(
        CustomizeAreaDisplaySite.OnePointDetailCampaignCategory,
        viewModelScope
    )

    init {
        // The observed contents type is mapped to a category id, which lets an outside navigation
        // preselect the tab.
        observeContentsCategory(contentsStore, M3Service.ONE_POINT_DETAIL) { contentsType ->
            selectedCategoryId.value = OnePointDetailCategoryId.fromValue(contentsType)
        }

        // Re-runs whenever the category list or the selected id changes, and the Top category is
        // dropped so it never gets a chip. For example, selecting Unread on a list of Top, Latest
        // and Unread yields two chips, with only Unread marked selected.
        combine(
            onePointDetailStore.categories
                .map { it.filter { category -> category.id != OnePointDetailCategoryId.Top } },
            selectedCategoryId
        ) { categories, categoryId ->
            val targetCategory = findCategory(categories, categoryId)
            // A category never scrolled gets 0 to 0 (first item, no count), and the value stays
            // null only when there is no category at all.
            val pageInfo = targetCategory?.id?.let {
                pageInfos.getOrDefault(it, 0 to 0)
            }
            _state.update { current ->
                current.copy(
                    categories = categories
                        .map { category ->
                            CategoryChip(
                                id = category.id,
                                name = category.label,
                                isSelected = category.id == targetCategory?.id
                            )
                        },
                    title = targetCategory?.title ?: "",
                    detailItems = targetCategory?.let {
                        // Reads only the current banner snapshot and does not subscribe to it. A
                        // banner update alone therefore does not re-run this block, so the
                        // collector further down handles that case.
                        buildCategoryItems(it, customizeArea.value.items)
                    }.orEmpty(),
                    pageInfo = pageInfo,
                    selectedCategoryId = targetCategory?.id
                )
            }
        }.launchIn(viewModelScope)

        // The two loading flags are kept apart so the UI can show detail loading and contents
        // loading independently.
        onePointDetailStore.loading.onEach { isLoading ->
            _state.update { current -> current.copy(isLoading = isLoading) }
        }.launchIn(viewModelScope)
        contentsStore.loading.onEach { isContentsLoading ->
            _state.update { current ->
                current.copy(isContentsLoading = isContentsLoading)
            }
        }.launchIn(viewModelScope)

        // Rebuilds only `detailItems` when banners change, using the current category list and the
        // already resolved selected id. Chips, title and scroll position are left untouched.
        customizeArea.onEach { banner ->
            findCategory(onePointDetailStore.categories.value, _state.value.selectedCategoryId)?.let { category ->
                _state.update { current ->
                    current.copy(
                        detailItems = buildCategoryItems(
                            category,
                            banner.items
                        )
                    )
                }
            }
        }.launchIn(viewModelScope)

        // After emitting the error, `isLoading` is cleared so that a later `ItemShown` can request
        // read status again.
        onePointDetailStore.errors.onEach { error ->
            events.emit(Event(OnePointDetailTopViewModel.Effect.ShowError(error)))
            _state.update { it.copy(isLoading = false) }
        }.launchIn(viewModelScope)
    }

    /**
     * Sends a page-view log on every resume, not just on the first display.
     */
    override fun onResume(owner: LifecycleOwner) {
        onePointDetailEopLogger.sendLog(
            service = EopService.OnePointDetail,
            action = EopAction.PageView,
            label = EopScreen.OnePointDetail,
            item = "top"
        )
    }

    override fun onUiEvent(event: OnePointDetailTopViewModel.UiEvent) {
        // Resolved once from the current selection before the `when`, and reused by `DetailClick`
        // and `ItemShown`.
        val category = findCategory(onePointDetailStore.categories.value, _state.value.selectedCategoryId)
        when (event) {
            is OnePointDetailTopViewModel.UiEvent.CategorySelect -> {
                // Writing the id re-runs the combine above, which rebuilds the chips, the list and
                // the scroll position for the new tab.
                selectedCategoryId.value = event.id
                val eopCategoryId = event.id.toEopCategoryId()
                onePointDetailEopLogger.sendLog(
                    service = EopService.OnePointDetail,
                    action = EopAction.Tap,
                    label = EopScreen.OnePointDetail,
                    item = "controller_${eopCategoryId.value}"
                )
            }
            is OnePointDetailTopViewModel.UiEvent.DetailClick -> {
                // Passes every item in the category to the detail screen, not just the tapped one.
                // Only `OnePointDetail` keeps its real read flag, while the unviewed-content and
                // unanswered-enquete variants are always sent as read.
                category?.let { category ->
                    val details = category.items.map { item ->
                        when (item) {
                            is OnePointDetailListItem.OnePointDetail -> {
                                OnePointDetailDetailParameter(
                                    id = item.id,
                                    isRead = item.alreadyRead
                                )
                            }
                            is OnePointDetailListItem.OnePointUnviewedContentDetail -> {
                                OnePointDetailDetailParameter(
                                    id = item.id,
                                    isRead = true
                                )
                            }
                            is OnePointDetailListItem.OnePointUnansweredEnqueteDetail -> {
                                OnePointDetailDetailParameter(
                                    id = item.id,
                                    isRead = true
                                )
                            }
                        }
                    }
                    val eDetailId = event.item.id
                    // If the tapped id is not in the list, this becomes -1 and is passed on
                    // unchanged.
                    val currentIndex = details.indexOfFirst { it.id == eDetailId }
                    // Runs in a coroutine because `emit` suspends. The tap log is sent only after
                    // the effect has been emitted.
                    viewModelScope.launch {
                        events.emit(
                            Event(
                                OnePointDetailTopViewModel.Effect.OpenUri(
                                    indexOfDetails = currentIndex,
                                    projectPerformanceParameter = ProjectPerformanceParameter(
                                        projectName = "m3comapp_12_0",
                                        entityName = "category_${category.id.value}",
                                        amount = 4
                                    ),
                                    details = details
                                )
                            )
                        )
                        onePointDetailEopLogger.sendLog(
                            service = EopService.OnePointDetail,
                            action = EopAction.Tap,
                            label = EopScreen.OnePointDetail,
                            item = "onepoint_${eDetailId.value}"
                        )
                    }
                }
            }
            is OnePointDetailTopViewModel.UiEvent.CustomizeAreaClick -> {
                // Records the banner through the customize-area logger, then sends the
                // screen-level view log.
                customizeAreaEventLogger.log(event.item)
                onePointDetailEopLogger.sendLog(
                    service = EopService.OnePointDetail,
                    action = EopAction.View,
                    label = EopScreen.OnePointDetail,
                    item = "customize_area"
                )
            }
            is OnePointDetailTopViewModel.UiEvent.CustomizeAreaDetailClick -> {
                // The effect is emitted asynchronously, so the click logging and the action
                // creator call below may run before the UI receives it.
                viewModelScope.launch {
                    events.emit(Event(OnePointDetailTopViewModel.Effect.ShowCustomizeArea(event.item)))
                }
                customizeAreaEventLogger.onClick(event.item)
                onePointDetailEopLogger.sendLog(
                    service = EopService.OnePointDetail,
                    action = EopAction.Tap,
                    label = EopScreen.OnePointDetail,
                    item = "customize_area"
                )
                // Called after both logs, so the action creator sees the click last.
                customizeAreaActionCreator.onClick(event.item)
            }
            OnePointDetailTopViewModel.UiEvent.ContentsClick,
            OnePointDetailTopViewModel.UiEvent.UnreadZeroBannerClick -> {
                // Both the contents entry and the unread-zero banner lead to the same contents
                // screen.
                contentsActionCreator.openContents()
            }
            is OnePointDetailTopViewModel.UiEvent.PageInfoChanged -> {
                // Keyed by the resolved selected id, which may be a fallback category and not one
                // the user chose. The event is ignored when no category is resolved.
                _state.value.selectedCategoryId?.let {
                    pageInfos[it] = event.index to event.itemCount
                }
            }
            OnePointDetailTopViewModel.UiEvent.ItemShown -> {
                // Asks for more read status only when nothing is loading, the tab is not Campaign
                // and the category still has unread items.
                if (category != null &&
                    !_state.value.isLoading &&
                    category.id != OnePointDetailCategoryId.Campaign &&
                    category.hasUnread
                ) {
                    // The last item's id is passed to `loadReadStatus`. Setting `isLoading` first
                    // stops repeated `ItemShown` events from sending duplicate requests until
                    // loading or an error clears it.
                    category.items.lastOrNull()?.let { item ->
                        _state.update { it.copy(isLoading = true) }
                        onePointDetailActionCreator.loadReadStatus(
                            categoryId = category.id,
                            onePointDetailId = item.id
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns the exact match when there is one. Otherwise it picks by priority among categories
     * that have items, or that are Campaign with banner items.
     */
    private fun findCategory(
        categories: List<OnePointDetailCategory>,
        categoryId: OnePointDetailCategoryId?
    ): OnePointDetailCategory? {
        val target = categories.firstOrNull { it.id == categoryId }
        if (target != null) {
            return target
        }
        // Fall back to the first category, in priority order, that has something to show
        val defaultIdPriority = listOf(
            OnePointDetailCategoryId.NearDeadline,
            OnePointDetailCategoryId.Campaign,
            OnePointDetailCategoryId.Unread,
            OnePointDetailCategoryId.UnansweredEnquete,
            OnePointDetailCategoryId.UnviewedContent,
            OnePointDetailCategoryId.Latest
        )
        // Keeps a category when it has items, or when it is Campaign and the banner has items. For
        // example, an empty NearDeadline is skipped, so Campaign with two banners wins next.
        val validCategoryIds = categories
            .filterNot { category ->
                when {
                    category.items.isNotEmpty() -> false
                    category.id == OnePointDetailCategoryId.Campaign &&
                        customizeArea.value.items.isNotEmpty() -> false
                    else -> true
                }
            }
            .map { it.id }
        val defaultCategoryId = defaultIdPriority.firstOrNull {
            validCategoryIds.contains(it)
        }
        // If no prioritized category is valid, the first category is returned, and the result is
        // null only for an empty list.
        return categories.find { it.id == defaultCategoryId } ?: categories.firstOrNull()
    }

    /**
     * For Campaign with a non-null banner list, the banners replace the detail items, even when
     * that list is empty. Every other case maps the category's own items.
     */
    private fun buildCategoryItems(
        category: OnePointDetailCategory,
        customizeAreaItems: List<CustomizeArea>?
    ): List<OnePointDetailTopViewModel.State.ListEntry> {
        return when {
            category.id == OnePointDetailCategoryId.Campaign && customizeAreaItems != null -> {
                customizeAreaItems.map { customizeArea ->
                    OnePointDetailTopViewModel.State.ListEntry.CustomizeAreaEntry(customizeArea)
                }
            }
            else -> {
                category.items.map {
                    OnePointDetailTopViewModel.State.ListEntry.DetailEntry(it)
                }
            }
        }
    }
}
