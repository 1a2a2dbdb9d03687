/*
 * Backs the clinic top screen. It merges clinic categories from ClinicStore, in-house banners from
 * CustomizeAreaStore and the loading flag from ContentsStore into one State flow. UI events enter
 * through dispatch, and one-shot navigation and error effects leave through a shared flow. The
 * selected category id is kept both in a private field and in State, and selectCategory writes
 * both. Everything derived from that id (title, controller highlights, list items, restored scroll
 * position) is rebuilt whenever the selection, the categories or the banners change.
 */
package com.m3.app.android.feature.clinic.top

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.article.view.CategoryControllerItem
import app.clinic.ClinicCategory
import app.clinic.ClinicCategoryId
import app.clinic.ClinicListItem
import app.clinic.classify
import app.tracking.keys.TrackingKey
import com.m3.app.android.EventStore
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryActionCreator
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryService
import com.m3.app.android.domain.clinic.ClinicStore
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.customizearea.InHouseBannerDisplaySite
import com.m3.app.android.domain.customizearea.InHouseBannerList
import com.m3.app.android.domain.customizearea.RotatingPicker
import com.m3.app.android.feature.common.ext.collectSwitchCategoryEvent
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopSearchFeature
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ClinicTopViewModel(
    private val browsingHistoryActionCreator: BrowsingHistoryActionCreator,
    private val clinicEopLogger: EopSearchFeature,
    clinicStore: ClinicStore,
    contentsStore: ContentsStore,
    private val contentsActionCreator: ContentsActionCreator,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    customizeAreaStore: CustomizeAreaStore
) : ViewModel(),
    EventStore<ClinicTopViewModel.UiEvent, ClinicTopViewModel.ViewEffect, ClinicTopViewModel.State>,
    DefaultLifecycleObserver {

    /**
     * listPosition is an (index, offset) pair restored for the selected category; null until a
     * category is first selected.
     */
    data class State(
        val categoryControllerItems: List<CategoryControllerItem<ClinicCategoryId>> = emptyList(),
        val categoryTitle: String = "",
        val listItems: List<ListItem> = emptyList(),
        val isRefreshing: Boolean = false,
        val listPosition: Pair<Int, Int>? = null,
        val selectedCategoryId: ClinicCategoryId? = null
    ) {
        sealed class ListItem {
            data class Clinic(val item: ClinicListItem) : ListItem()
            data class InHouseBanner(
                val inHouseBanner: com.m3.app.android.domain.customizearea.InHouseBanner
            ) : ListItem()
        }
    }

    private val uiState = MutableStateFlow(State())

    /**
     * With replay 0, an effect emitted while nothing collects is lost, and a late subscriber never
     * sees earlier effects.
     */
    private val _effects = MutableSharedFlow<ConsumableEvent<ViewEffect>>(replay = 0)
    override val state: StateFlow<State> get() = uiState
    override val effects: Flow<ConsumableEvent<ViewEffect>> get() = _effects

    sealed class ViewEffect {
        data class ShowDetail(val item: ClinicListItem) : ViewEffect()
        data class Error(val error: AppException) : ViewEffect()
        data class ShowCustomizeArea(val customizeAreaNavigatable: InHouseBanner) : ViewEffect()
    }

    sealed class UiEvent {
        data class ScrollItem(
            val index: Int,
            val offset: Int
        ) : UiEvent()

        data class ClickListItem(val item: ClinicListItem) : UiEvent()
        data object PullToRefresh : UiEvent()
        data object ClickErrorAction : UiEvent()
        data class ClickCategoryControllerItem(val categoryId: ClinicCategoryId) : UiEvent()
        data class AppearInHouseBanner(val inHouseBanner: InHouseBanner) : UiEvent()
        data class ClickInHouseBanner(val inHouseBanner: InHouseBanner) : UiEvent()
    }

    /**
     * Working copy of the selection read by findSelectedCategory; only selectCategory assigns it,
     * together with State.selectedCategoryId.
     */
    private var selectedCategoryId: ClinicCategoryId? = null
    private var categories: List<ClinicCategory> = emptyList()
    private val inHouseBanner: StateFlow<InHouseBannerList> = customizeAreaStore.observeInHouseBanner(InHouseBannerDisplaySite.ClinicTop, viewModelScope)
    /**
     * Remembers the last scroll pair per category so switching back restores it; it is kept only
     * in memory for this ViewModel's lifetime.
     */
    private val listPositions = HashMap<ClinicCategoryId, Pair<Int, Int>>()

    init {
        // A category switch requested through ContentsStore goes through the same path as a user
        // tap, so it is also logged as a Tap.
        collectSwitchCategoryEvent(
            contentsStore = contentsStore,
            service = M3Service.CLINIC,
        ) { dispatch(UiEvent.ClickCategoryControllerItem(ClinicCategoryId.fromValue(it))) }

        // categories is cached first because selectCategory and findSelectedCategory read it.
        clinicStore.categories.onEach { categories ->
            this@ClinicTopViewModel.categories = categories

            // 初回のみ(現在の選択カテゴリが null の場合)、リストの最初の要素をデフォルトとして選択カテゴリとする
            if (selectedCategoryId == null) {
                // If the emitted list is empty, this selects null, so the next non-empty emission
                // tries again.
                selectCategory(categories.firstOrNull()?.id)
            }

            // This runs after selectCategory because, on the first emission, selectCategory had no
            // controller items to mark yet. If the selected id is missing from a new list, the
            // title becomes empty and the list is cleared, but the id stays selected.
            uiState.update {
                it.copy(
                    categoryControllerItems = categories.map { category ->
                        CategoryControllerItem(
                            id = category.id,
                            title = category.shortName,
                            isSelected = category.id == selectedCategoryId
                        )
                    },
                    categoryTitle = findSelectedCategory()?.name ?: "",
                    listItems = findSelectedCategory()?.let { buildListItems(it.items) } ?: emptyList()
                )
            }
        }.launchIn(viewModelScope)

        // Each store error becomes an Error effect for the view to show.
        clinicStore.errors.onEach { error ->
            _effects.emit(ConsumableEvent(ViewEffect.Error(error.error)))
        }.launchIn(viewModelScope)

        // isRefreshing follows the shared contents loading flag, so a refresh started by any
        // screen also shows here.
        contentsStore.loading.onEach { loading ->
            uiState.update { it.copy(isRefreshing = loading) }
        }.launchIn(viewModelScope)

        // A banner change rebuilds only the list so the banner row reflects the new value; with no
        // matching selected category there is nothing to rebuild.
        inHouseBanner.onEach {
            val selectedCategory = findSelectedCategory() ?: return@onEach
            uiState.update { it.copy(listItems = buildListItems(selectedCategory.items)) }
        }.launchIn(viewModelScope)
    }

    /**
     * Sends a page view on every resume; this only happens when the owner registers this ViewModel
     * as a lifecycle observer.
     */
    override fun onResume(owner: LifecycleOwner) {
        clinicEopLogger.sendSimple(
            service = EopService.Clinic,
            action = EopAction.PageView,
            page = TrackingKey.M3comapp_25_0Key,
            contents = "clinic_top"
        )
    }

    override fun dispatch(event: UiEvent) {
        when (event) {
            is UiEvent.ClickCategoryControllerItem -> {
                selectCategory(event.categoryId)
                // For example, a classified value of "a" gives "controller_a".
                val optionContent = "controller_${event.categoryId.classify().value}"
                clinicEopLogger.sendSimple(
                    service = EopService.Clinic,
                    action = EopAction.Tap,
                    page = TrackingKey.M3comapp_25_0Key,
                    contents = optionContent
                )
            }
            is UiEvent.ClickListItem -> {
                // emit suspends and dispatch does not, so emission runs in a coroutine and may
                // finish after the logging below.
                viewModelScope.launch {
                    _effects.emit(ConsumableEvent(ViewEffect.ShowDetail(event.item)))
                }
                // Both logs share one content string. For example, category value "a" and id
                // 1234567890 give "clinic_a_567890"; an id shorter than six characters is used
                // whole. Nothing is logged when no category is selected.
                selectedCategoryId?.let { clinicCategoryId ->
                    val optionContent = "clinic_${
                        clinicCategoryId.classify().value
                    }_${event.item.id.toString().takeLast(6)}"
                    clinicEopLogger.sendSimple(
                        service = EopService.Clinic,
                        action = EopAction.Tap,
                        page = TrackingKey.M3comapp_25_0Key,
                        contents = optionContent
                    )
                    clinicEopLogger.sendSimple(
                        service = EopService.Clinic,
                        action = EopAction.PageView,
                        page = TrackingKey.M3comapp_25_1Key,
                        contents = optionContent
                    )
                }

                // History is saved even when no category is selected.
                browsingHistoryActionCreator.saveHistory(
                    event.item.title,
                    BrowsingHistoryService.ClinicDetail(event.item.detailUrl)
                )
            }
            // Both refresh triggers reload every service. The refreshing indicator clears through
            // the loading collector above, not here.
            UiEvent.PullToRefresh -> {
                contentsActionCreator.updateAllServices()
            }
            UiEvent.ClickErrorAction -> {
                contentsActionCreator.updateAllServices()
            }
            is UiEvent.ScrollItem -> {
                // Only recorded, and ignored without a selection. The list is not re-rendered;
                // selectCategory reads this value later.
                selectedCategoryId?.let { clinicCategoryId ->
                    listPositions[clinicCategoryId] = event.index to event.offset
                }
            }
            is UiEvent.ClickInHouseBanner -> {
                viewModelScope.launch {
                    _effects.emit(
                        ConsumableEvent(
                            ViewEffect.ShowCustomizeArea(
                                event.inHouseBanner
                            )
                        )
                    )
                }
                // The customize-area logger and the Eop logger both record each click.
                customizeAreaEventLogger.logClick(event.inHouseBanner)
                clinicEopLogger.sendSimple(
                    service = EopService.Clinic,
                    action = EopAction.Tap,
                    page = TrackingKey.M3comapp_25_0Key,
                    contents = "customize_area"
                )
            }
            is UiEvent.AppearInHouseBanner -> {
                // Called per appearance reported by the view, so repeated appearances log
                // repeatedly.
                customizeAreaEventLogger.logView(event.inHouseBanner)
                clinicEopLogger.sendSimple(
                    service = EopService.Clinic,
                    action = EopAction.View,
                    page = TrackingKey.M3comapp_25_0Key,
                    contents = "customize_area"
                )
            }
        }
    }

    /**
     * An empty category yields an empty list with no banner, so a banner never appears alone.
     * Otherwise a non-null pick from RotatingPicker becomes row 0. For example, three clinics plus
     * a banner give four rows, and the clinics sit at indices 1 to 3.
     */
    private fun buildListItems(list: List<ClinicListItem>): List<State.ListItem> {
        if (list.isEmpty()) return emptyList()

        return buildList {
            RotatingPicker.nextItem(inHouseBanner.value)?.let { banner ->
                add(State.ListItem.InHouseBanner(banner))
            }
            addAll(list.map { State.ListItem.Clinic(it) })
        }
    }

    /**
     * Returns null when nothing is selected or when the selected id is not in the cached
     * categories.
     */
    private fun findSelectedCategory(): ClinicCategory? {
        return categories.firstOrNull {
            it.id == selectedCategoryId
        }
    }

    /**
     * Called from init on the first category emission and from dispatch on every category tap. It
     * publishes the new id in State first, then derives the title, list, highlights and scroll
     * position from the cached categories.
     */
    private fun selectCategory(categoryId: ClinicCategoryId?) {
        uiState.update {
            it.copy(
                selectedCategoryId = categoryId
            )
        }
        selectedCategoryId = categoryId
        // A null selection clears only the title; the list items and controller highlights keep
        // their previous values.
        if (categoryId == null) {
            uiState.update { it.copy(categoryTitle = "") }
        } else {
            val categoryTitle = findSelectedCategory()?.name ?: ""
            val listItems = findSelectedCategory()?.items?.let { buildListItems(it) }
            // Highlights are recomputed from the controller items already in State, so this has no
            // effect while that list is still empty; the categories collector rebuilds them.
            val categoryControllerItems = uiState.value.categoryControllerItems.map { item ->
                item.copy(isSelected = item.id == categoryId)
            }
            // A category never scrolled yet starts at index 0, offset 0.
            uiState.update { existingState ->
                existingState.copy(
                    categoryControllerItems = categoryControllerItems,
                    categoryTitle = categoryTitle,
                    listItems = listItems ?: emptyList(),
                    listPosition = listPositions.getOrDefault(categoryId, 0 to 0)
                )
            }
        }
    }
}
