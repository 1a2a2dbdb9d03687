/*
 * Backs the top screen of the one-point detail feature by merging the store's category list, the
 * user's category choice and the campaign customize areas into one `State`. In `init`, collectors
 * started on `viewModelScope` rebuild that state whenever any of these sources change. `dispatch`
 * turns each `Action` into state updates, one-shot `Effect`s, analytics calls or requests to
 * action creators. `selectedCategoryId` and `categoryPagination` are shared between the collectors
 * and `dispatch`: a tap writes the selection and the combine collector reads it back, and scroll
 * offsets saved by `ScrollItem` are restored when a category is shown again.
 */
package com.m3.app.android.feature.onepointdetail.top

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.article.view.CategoryControllerItem
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.onepointdetail.OnePointDetailActionCreator
import com.m3.app.android.domain.onepointdetail.OnePointDetailStore
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategory
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategoryId
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailDetailParameter
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailEDetailId
import com.m3.app.android.domain.one_point_detail.model.OnePointDetailListItem
import com.m3.app.android.feature.common.ext.collectSwitchCategoryEvent
import com.m3.app.android.feature.onepointdetail.top.OnePointDetailTopViewModel.Action
import com.m3.app.android.feature.onepointdetail.top.OnePointDetailTopViewModel.Effect
import com.m3.app.android.feature.onepointdetail.top.OnePointDetailTopViewModel.State
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.OnePointDetailEop
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.tracking.keys.TrackingKey

/**
 * Stores are only read and action creators only written to. `customizeAreaStore` and
 * `contentsStore` are used only during construction, so they are not kept as properties.
 */
class OnePointDetailTopViewModelImpl(
    private val onePointDetailEopLogger: OnePointDetailEop,
    private val onePointDetailStore: OnePointDetailStore,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    private val onePointDetailActionCreator: OnePointDetailActionCreator,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    contentsStore: ContentsStore,
    private val contentsActionCreator: ContentsActionCreator,
) : ViewModel(),
    OnePointDetailTopViewModel {
    /**
     * The getter defers the read of `_state`, so declaring the backing field after this property
     * does not leave it null.
     */
    override val state: StateFlow<State> get() = _state

    private val _state = MutableStateFlow(State())

    override val effects: Flow<ConsumableEvent<Effect>> get() = _effects
    /**
     * There is no replay, so an effect emitted while nothing is collecting is dropped rather than
     * delivered later.
     */
    private val _effects = MutableSharedFlow<ConsumableEvent<Effect>>()
    /**
     * Null means no explicit choice, and `findCategoryOrDefault` then picks a default category.
     */
    private val selectedCategoryId = MutableStateFlow<OnePointDetailCategoryId?>(null)

    // Scroll position per category: Pair(index, offset)
    private val categoryPagination = hashMapOf<OnePointDetailCategoryId, Pair<Int, Int>>()
    /**
     * Observed for the campaign category display site. Several places read it synchronously
     * through `value` rather than waiting for an emission.
     */
    private val customizeAreaState =
        customizeAreaStore.observeCustomizeArea(
            CustomizeAreaDisplaySite.OnePointDetailCampaignCategory,
            viewModelScope,
        )

    init {
        // A category switch requested through the contents store for this service becomes the
        // selection, after its raw id is converted.
        collectSwitchCategoryEvent(contentsStore, M3Service.ONE_POINT_DETAIL) { categoryId ->
            selectedCategoryId.value = OnePointDetailCategoryId.fromValue(categoryId)
        }
        // The Top category is dropped, and the list is recomputed whenever the items or the
        // selection change. Customize areas are read only as a snapshot here, and their own
        // changes are handled by the collector further down.
        onePointDetailStore.items
            .map { items -> items.filter { it.id != OnePointDetailCategoryId.Top } }
            .combine(
                selectedCategoryId,
            ) { items, categoryId ->
                val category = items.findCategoryOrDefault(categoryId)
                // There is one controller chip per category, and only the resolved category is
                // marked selected. For example, with no selection and categories Latest (3 items)
                // and NearDeadline (2 items), NearDeadline wins by priority and gets `isSelected =
                // true`.
                val categoryItems =
                    items.map { item ->
                        val id = item.id
                        CategoryControllerItem(
                            id = id,
                            title = item.shortName,
                            isSelected = id == category?.id,
                        )
                    }
                // The list is empty when there are no categories to resolve.
                val listItems =
                    items.firstOrNull { it.id == category?.id }?.let { category ->
                        category.buildDetailItems(customizeAreaState.value.items)
                    } ?: listOf()
                // The saved scroll position is restored for the resolved category. A category
                // never scrolled gets `0 to 0`, and the position is null when no category exists.
                _state.update {
                    it.copy(
                        categoryControllerItems = categoryItems,
                        categoryTitle = category?.name ?: "",
                        selectedCategoryId = category?.id,
                        listItems = listItems,
                        listPosition = category?.id?.let { id -> categoryPagination.getOrDefault(id, 0 to 0) },
                    )
                }
            }.launchIn(viewModelScope)

        // Any store event ends the paging spinner set by `AppearLastListItem`. The event's content
        // is ignored.
        onePointDetailStore.events
            .onEach {
                _state.update {
                    it.copy(
                        isLoadingVisible = false,
                    )
                }
            }.launchIn(viewModelScope)
        // The pull-to-refresh indicator mirrors the contents store's loading flag.
        contentsStore.loading
            .onEach { refreshing ->
                _state.update {
                    it.copy(isRefreshing = refreshing)
                }
            }.launchIn(viewModelScope)
        // When customize areas change, only `listItems` is rebuilt for the current category. The
        // chips, title and scroll position are left as they are.
        customizeAreaState
            .onEach { state ->
                val category = onePointDetailStore.items.value.findCategoryOrDefault(_state.value.selectedCategoryId)
                category?.also {
                    _state.update {
                        it.copy(
                            listItems = category.buildDetailItems(state.items),
                        )
                    }
                }
            }.launchIn(viewModelScope)
        // Each mark-read request is shown as an error effect, and it also clears the paging
        // spinner.
        onePointDetailStore.markReadRequests
            .onEach {
                _effects.emit(
                    ConsumableEvent(Effect.Error(it)),
                )
                _state.update { state ->
                    state.copy(
                        isLoadingVisible = false,
                    )
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Resolves the category in three steps. First it looks for an exact id match. Failing that, it
     * takes the first id in the priority list that belongs to a category with content. Otherwise
     * it falls back to the first category. It returns null only for an empty list.
     */
    private fun List<OnePointDetailCategory>.findCategoryOrDefault(id: OnePointDetailCategoryId?): OnePointDetailCategory? {
        val category = find { it.id == id }
        if (category != null) return category

        val defaultCategoryIds =
            listOf(
                OnePointDetailCategoryId.NearDeadline,
                OnePointDetailCategoryId.Campaign,
                OnePointDetailCategoryId.Unread,
                OnePointDetailCategoryId.UnansweredEnquete,
                OnePointDetailCategoryId.UnviewedContent,
                OnePointDetailCategoryId.Latest,
            )
        // `hasItem` decides which categories have content, so Campaign counts when it has
        // customize areas even if its own items are empty.
        val filteredIds = this.filter { it.hasItem() }.map { it.id }

        // The inner `find` returns the highest-priority id that has content. For example, with
        // filteredIds `[Latest, Unread]` it yields Unread, and the outer `find` returns that
        // category. If no prioritized category has content, the inner result is null, nothing
        // matches, and `firstOrNull` decides.
        return find { defaultCategoryIds.find { defaultId -> filteredIds.contains(defaultId) } == it.id }
            ?: firstOrNull()
    }

    /**
     * Campaign shows its customize areas whenever the list is non-null, even an empty one. Any
     * other category, or Campaign with null areas, shows its own items.
     */
    private fun OnePointDetailCategory.buildDetailItems(customizeAreas: List<CustomizeArea>?): List<State.ListItem> =
        if (id == OnePointDetailCategoryId.Campaign && customizeAreas != null) {
            customizeAreas.map { State.ListItem.Ca(it) }
        } else {
            items.map { State.ListItem.OnePointDetail(it) }
        }

    /**
     * Because `&&` binds tighter than `||`, Campaign also counts as non-empty when customize areas
     * exist.
     */
    private fun OnePointDetailCategory.hasItem(): Boolean = items.isNotEmpty() || id == OnePointDetailCategoryId.Campaign && customizeAreaState.value.items.isNotEmpty()

    override fun onResume(owner: LifecycleOwner) {
        // A page view is sent on every resume, not only on first display.
        onePointDetailEopLogger.sendSimple(EopService.OnePointDetail, EopAction.PageView, TrackingKey.M3comapp_12_0Key, "top")
    }

    override fun dispatch(event: Action) {
        when (event) {
            Action.AppearLastListItem -> {
                // This paginates the resolved category, not only an explicitly chosen one.
                val category = onePointDetailStore.items.value.findCategoryOrDefault(_state.value.selectedCategoryId)
                category?.also {
                    // Campaign never pages, and neither does a category whose `readableMore` is
                    // false.
                    if (category.id != OnePointDetailCategoryId.Campaign && category.readableMore) {
                        // Guards against repeated appearances of the last row issuing duplicate
                        // requests while one is pending. The flag is cleared by the events or
                        // mark-read collectors.
                        if (_state.value.isLoadingVisible) return
                        category.items.lastOrNull()?.also {
                            _state.update { state -> state.copy(isLoadingVisible = true) }
                            // The last item's id is the cursor for the next page. A category with
                            // no items requests nothing and leaves the spinner off.
                            onePointDetailActionCreator.loadAdditionalListItems(category.id, it.id.value)
                        }
                    }
                }
            }
            is Action.ClickCategoryControllerItem -> {
                // The combine collector recomputes the chips, the list and the restored scroll
                // position from this new selection.
                selectedCategoryId.value = event.categoryId
                // The controller is logged by the category's own id.
                val sentId = event.categoryId
                onePointDetailEopLogger.sendSimple(
                    EopService.OnePointDetail,
                    EopAction.Tap,
                    TrackingKey.M3comapp_12_0Key,
                    "controller_${sentId.value}",
                )
            }

            is Action.ClickOnePointDetail -> {
                val category = onePointDetailStore.items.value.findCategoryOrDefault(_state.value.selectedCategoryId)
                category?.also {
                    val parameters =
                        category.items.map {
                            when (it) {
                                is OnePointDetailListItem.OnePointDetail ->
                                    OnePointDetailDetailParameter(
                                        OnePointDetailEDetailId(it.id.value),
                                        it.alreadyRead,
                                    )

                                is OnePointDetailListItem.OnePointUnviewedContentDetail ->
                                    OnePointDetailDetailParameter(
                                        OnePointDetailEDetailId(it.id.value),
                                        true,
                                    )

                                is OnePointDetailListItem.OnePointUnansweredEnqueteDetail ->
                                    OnePointDetailDetailParameter(
                                        OnePointDetailEDetailId(it.id.value),
                                        true,
                                    )
                            }
                        }
                    val eDetailId = event.item.id
                    // The result is -1 when the clicked item is not in the resolved category.
                    val initialIndex =
                        parameters.indexOfFirst {
                            it.eDetailId.value == eDetailId.value
                        }
                    // The tap is logged only after `emit` returns, in the same coroutine.
                    viewModelScope.launch {
                        _effects.emit(
                            ConsumableEvent(
                                Effect.ShowOnePointDetail(
                                    parameters = parameters,
                                    initialIndex = initialIndex,
                                    projectPerformanceParameter = ProjectPerformanceParameter(
                                        pageContext = "m3comapp_12_0",
                                        mkep = "category_${category.id.value}",
                                    ),
                                ),
                            ),
                        )
                        onePointDetailEopLogger.sendSimple(
                            EopService.OnePointDetail,
                            EopAction.Tap,
                            TrackingKey.M3comapp_12_0Key,
                            "onepoint_${eDetailId.value}",
                        )
                    }
                }
            }

            is Action.ClickCustomizeArea -> {
                // Emission runs in its own coroutine, so the click log, the tap log and the
                // replacement request do not wait for it.
                viewModelScope.launch {
                    _effects.emit(ConsumableEvent(Effect.ShowCustomizeArea(event.ca)))
                }
                customizeAreaEventLogger.logClick(event.ca)
                onePointDetailEopLogger.sendSimple(
                    EopService.OnePointDetail,
                    EopAction.Tap,
                    TrackingKey.M3comapp_12_0Key,
                    "customize_area",
                )
                customizeAreaActionCreator.replaceCustomizeAreasIfNeeded(event.ca)
            }

            is Action.AppearCustomizeArea -> {
                // A view is reported to both the customize area logger and the EOP logger.
                customizeAreaEventLogger.logView(event.ca)
                onePointDetailEopLogger.sendSimple(
                    EopService.OnePointDetail,
                    EopAction.View,
                    TrackingKey.M3comapp_12_0Key,
                    "customize_area",
                )
            }

            Action.ClickErrorAction -> {
                // Retrying after an error refreshes every service, the same as pull-to-refresh.
                contentsActionCreator.updateAllServices()
            }

            Action.PullToRefresh -> {
                // The refreshing indicator follows from the contents store's loading flow rather
                // than being set here.
                contentsActionCreator.updateAllServices()
            }

            is Action.ScrollItem -> {
                // A position is saved only when a category is selected in state. It does not
                // update state now, and is read back the next time the combine collector runs.
                _state.value.selectedCategoryId?.also {
                    categoryPagination[it] = event.index to event.offset
                }
            }
        }
    }
}
