/*
 * Drives the chiken top screen by subscribing, in init, to chiken store state, actions and errors,
 * the contents refresh flag and the banner list, and folding each into one ChikenTopUiState. The
 * chosen category lives in _selectedCategoryId and is combined with the filtered category list to
 * rebuild tabs, rows and the saved scroll position, which onScrollItem records per category in
 * pagingInfo. Navigation and error events pile up in events until removeError drops them. Click
 * handlers queue events, save browsing history and log through the trackers. onResume logs a page
 * view once the view model is added as a lifecycle observer.
 */
package com.m3.app.android.feature.chiken.top

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.article.view.CategoryControllerItem
import chiken.EnqueteId2
import chiken.TeikeiKigyouServiceId
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryService
import com.m3.app.android.domain.customizearea.InHouseBannerList
import app.tracking.keys.TrackingKey
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryActionCreator
import com.m3.app.android.domain.chiken.ChikenActionCreator
import com.m3.app.android.domain.chiken.ChikenStore
import com.m3.app.android.domain.chiken.model.ChikenCategory
import com.m3.app.android.domain.chiken.model.ChikenCategoryId
import com.m3.app.android.domain.chiken.model.ChikenListItem
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.customizearea.InHouseBannerDisplaySite
import com.m3.app.android.domain.customizearea.RotatingPicker
import com.m3.app.android.feature.common.ext.collectSwitchCategoryEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.ChikenTracker
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class ChikenTopViewModel(
    private val browsingHistoryActionCreator: BrowsingHistoryActionCreator,
    private val chikenEopLogger: ChikenTracker,
    chikenStore: ChikenStore,
    internal val chikenActionCreator: ChikenActionCreator,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    customizeAreaStore: CustomizeAreaStore,
    contentsStore: ContentsStore,
    private val contentsActionCreator: ContentsActionCreator,
) : ViewModel(), DefaultLifecycleObserver {
    /**
     * Every writer uses update with copy, so each one changes only its own fields and keeps the
     * others.
     */
    private val _uiState: MutableStateFlow<ChikenTopUiState> = MutableStateFlow(ChikenTopUiState())
    val uiState: StateFlow<ChikenTopUiState> = _uiState.asStateFlow()

    /**
     * A list rather than a single value, so several events can wait until the UI handles them and
     * calls removeError.
     */
    private val _events: MutableStateFlow<List<ChikenTopEvent>> = MutableStateFlow(emptyList())
    val events: StateFlow<List<ChikenTopEvent>> = _events.asStateFlow()

    /**
     * Null means nothing was chosen yet, and findSelectedCategory then falls back to the first
     * category.
     */
    private val _selectedCategoryId = MutableStateFlow<ChikenCategoryId?>(null)

    /**
     * Keyed by category id, with the value Pair(listPosition, scrollPosition) from onScrollItem.
     * It is not a flow, so writing it triggers no rebuild and is only read on the next combine
     * emission.
     */
    private val pagingInfo =
        HashMap<ChikenCategoryId, Pair<Int, Int>>()

    /**
     * Scoped to viewModelScope, so the observation stops when the view model is cleared.
     */
    private val bannerState: StateFlow<InHouseBannerList> =
        customizeAreaStore.observeInHouseBanner(
            displaySite = InHouseBannerDisplaySite.ChikenTop,
            coroutineScope = viewModelScope,
        )

    init {
        // When the helper runs this block for the CHIKEN service, bookmarkDialogInfo is reset to
        // null.
        collectSwitchCategoryEvent(contentsStore, M3Service.CHIKEN) {
            _uiState.update { it.copy(bookmarkDialogInfo = null) }
        }
        // Re-runs whenever the Top-less list or the selection changes. For example, with list [A,
        // B] and id null, A is selected; with id B, B is selected; with an id missing from the
        // list, A is selected again.
        combine(
            CategoryListFlow(chikenStore.state),
            _selectedCategoryId
        ) { list, id ->
            val selectedCategory = list.findSelectedCategory(id)
            val categories =
                list.map { category ->
                    CategoryControllerItem(
                        id = category.id,
                        title = category.shortName,
                        isSelected = category.id == selectedCategory?.id
                    )
                }
            // Null when the list is empty, and then emptyList below.
            val items = selectedCategory?.let { buildItems(it.items) }
            _uiState.update {
                it.copy(
                    categoryControllerItems = categories,
                    listItems = items ?: emptyList(),
                    categoryTitle = selectedCategory?.name.orEmpty(),
                    selectedCategoryId = selectedCategory?.id,
                    listPosition = selectedCategory?.id?.let { id ->
                        pagingInfo.getOrDefault(id, Pair(0, 0))
                    }
                )
            }
        }.launchIn(viewModelScope)

        chikenStore.actions
            .onEach {
                // Any action from the store, whatever its kind, hides the loading indicator.
                _uiState.update { it.copy(isLoadingVisible = false) }
            }
            .launchIn(viewModelScope)

        chikenStore.errors
            .onEach { error ->
                _events.update { it + ChikenTopEvent.ShowError(error) }
                _uiState.update { it.copy(isLoadingVisible = false) }
            }
            .launchIn(viewModelScope)

        contentsStore.isRefreshing
            .onEach { isLoading ->
                _uiState.update {
                    it.copy(isRefreshing = isLoading)
                }
            }
            .launchIn(viewModelScope)

        // Reads current values instead of joining the combine, so only a banner change rebuilds
        // the rows with the new banner list.
        bannerState.onEach {
            val selectedCategory = chikenStore.state.value.findSelectedCategory(_uiState.value.selectedCategoryId)
            if (selectedCategory != null) {
                _uiState.update { it.copy(listItems = buildItems(selectedCategory.items)) }
            }
        }.launchIn(viewModelScope)
    }

    private fun buildItems(list: List<ChikenListItem>): List<ChikenTopItem> {
        // Picked before the mapping, even when the list turns out to be empty.
        val inHouseBanner = RotatingPicker.nextItem(bannerState.value)
        // The when is used as a value, so every ChikenListItem subtype needs a branch here.
        val listItems = list.map { contentsItem ->
            when (contentsItem) {
                is ChikenListItem.Enquete -> ChikenTopItem.Enquete(contentsItem)
                is ChikenListItem.TeikeiKigyouClinicalResearch -> ChikenTopItem.TeikeiKigyouClinicalResearch(
                    contentsItem
                )

                is ChikenListItem.TeikeiKigyouClinicalTrial -> ChikenTopItem.TeikeiKigyouClinicalTrial(contentsItem)
            }
        }
        // A category with no entries shows nothing rather than a lone banner. With two entries and
        // a banner there are three rows, and the banner sits at index 0.
        return when {
            listItems.isEmpty() -> emptyList()
            else -> buildList {
                if (inHouseBanner != null) {
                    add(ChikenTopItem.InHouseBanner(inHouseBanner))
                }
                addAll(listItems)
            }
        }
    }


    fun onAppearInHouseBanner(inHouseBanner: InHouseBanner) {
        customizeAreaEventLogger.logView(inHouseBanner)
    }

    fun onClickInHouseBanner(inHouseBanner: InHouseBanner) {
        // The navigation event is queued before the click is logged.
        _events.update { it + ChikenTopEvent.NavigateToCustomizeArea(inHouseBanner) }
        customizeAreaEventLogger.logClick(inHouseBanner)
    }

    fun onClickCategoryControllerItem(categoryId: ChikenCategoryId) {
        // Setting the id that is already selected emits nothing, because StateFlow drops equal
        // values.
        _selectedCategoryId.value = categoryId
    }

    /**
     * Opens the item's detail page, keeps it in the browsing history and logs it: an enquete as a
     * page view, a partner trial or research as a tap and a page view.
     */
    fun onClickListItem(item: ChikenListItem) {
        // Queued for every item type, before the per-type history and logging below.
        _events.update { it + ChikenTopEvent.NavigateToDetail(item.detailUrl) }
        when (item) {
            is ChikenListItem.Enquete -> {
                browsingHistoryActionCreator.saveHistory(item.title, BrowsingHistoryService.ChikenDetail(item.detailUrl))
                // An enquete is logged only as a view, with the id value wrapped in EnqueteId2.
                chikenEopLogger.trackEnqueteView(EnqueteId2(item.id.value))
            }

            is ChikenListItem.TeikeiKigyouClinicalResearch -> {
                browsingHistoryActionCreator.saveHistory(item.title, BrowsingHistoryService.ChikenDetail(item.detailUrl))
                // The tap is logged before the view for partner research.
                chikenEopLogger.trackTeikeiTap(TeikeiKigyouServiceId(item.id.value))
                chikenEopLogger.trackTeikeiView(TeikeiKigyouServiceId(item.id.value))
            }

            is ChikenListItem.TeikeiKigyouClinicalTrial -> {
                browsingHistoryActionCreator.saveHistory(item.title, BrowsingHistoryService.ChikenDetail(item.detailUrl))
                // The same tap-then-view order applies to partner trials.
                chikenEopLogger.trackTeikeiTap(TeikeiKigyouServiceId(item.id.value))
                chikenEopLogger.trackTeikeiView(TeikeiKigyouServiceId(item.id.value))
            }
        }
    }

    /** Pull to refresh reloads every service; isRefreshing follows the contents store. */
    fun onPullToRefresh() {
        contentsActionCreator.updateAllServices()
    }

    /** The retry of the error snackbar reloads every service, as pull to refresh does. */
    fun onErrorSnackbarAction() {
        contentsActionCreator.updateAllServices()
    }

    /** Keeps the list position of the selected category, restored when it is selected again. */
    fun onScrollItem(listPosition: Int, scrollPosition: Int) {
        // Without a selected category there is no key, so the position is dropped.
        val categoryId = _uiState.value.selectedCategoryId ?: return
        // Replaces any earlier pair for this category.
        pagingInfo[categoryId] = Pair(listPosition, scrollPosition)
    }

    fun removeError(event: ChikenTopEvent) {
        // Removes every queued event whose label equals the given one, so duplicates with that
        // label go together.
        _events.update { original ->
            original.filter { it.label != event.label }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        // Sent on every resume, not just the first.
        chikenEopLogger.sendSimple(
            service = EopService.Chiken,
            action = EopAction.PageView,
            page = TrackingKey.ChikenTopPage,
            contents = "chiken_top",
        )
    }

    /**
     * Returns the exact id match, or else the first category. It returns null only for an empty
     * list, so a null or unknown id still selects the first entry.
     */
    private fun List<ChikenCategory>.findSelectedCategory(id: ChikenCategoryId?): ChikenCategory? =
        firstOrNull { it.id == id } ?: firstOrNull()
}
