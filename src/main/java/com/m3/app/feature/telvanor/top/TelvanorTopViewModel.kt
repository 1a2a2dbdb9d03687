/*
 * Builds the single state object for the top page from eleven sources: the filtered category list,
 * the contents loading flag, four customize-area and banner streams, and local MutableStateFlows
 * for the selected id, scroll positions, editing flag and two dialogs. User actions either write
 * those local flows or call action creators. Entry actions set isEditingMode to true, then launch
 * one of the TelvanorTopViewModelOnClick helper objects, which clears it after the action creator
 * call returns. Navigation and error events build up in a list that the UI reads from events and
 * must remove with removeEvent. In init, store signals for saves, reorders and loads become error
 * events or the all-entered dialog state.
 */
package com.m3.app.feature.telvanor.top

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.InHouseBannerDisplaySite
import com.m3.app.android.domain.telvanor.TelvanorActionCreator
import com.m3.app.android.domain.telvanor.TelvanorStore
import com.m3.app.android.domain.telvanor.model.TelvanorBroadcastingCategory
import com.m3.app.android.domain.telvanor.model.TelvanorCategoryId
import com.m3.app.android.domain.telvanor.model.TelvanorEnteredCategory
import com.m3.app.android.domain.telvanor.model.TelvanorNotEnteredCategory
import com.m3.app.android.domain.telvanor.model.TelvanorPrecautionsCategory
import com.m3.app.android.domain.telvanor.model.TelvanorServiceTopCategory
import com.m3.app.android.domain.telvanor.model.TelvanorTopCategory
import com.m3.app.android.domain.telvanor.model.TelvanorLatestCategory
import com.m3.app.android.domain.telvanor.model.TelvanorDetailParameter
import com.m3.app.android.domain.telvanor.model.TelvanorListItem
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.customizearea.RotatingPicker
import app.article.view.CategoryControllerItem
import kotlinx.coroutines.launch
import com.m3.app.android.feature.common.ext.collectSwitchCategoryEvent
import com.m3.app.android.util.combine
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.TelvanorEopLogger
import com.m3.app.shared.feature.eop.sendSimple
import app.session.PersistentCookieManager
import app.tracking.keys.TrackingKey
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * Screen state for the telvanor top page, combining store flows with local selection, scroll
 * position, editing and dialog state into one TelvanorTopUiState.
 */
class TelvanorTopViewModel(
    private val telvanorEopLogger: TelvanorEopLogger,
    private val contentsActionCreator: ContentsActionCreator,
    contentsStore: ContentsStore,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    internal val telvanorActionCreator: TelvanorActionCreator,
    private val persistCookieManager: PersistentCookieManager,
    private val telvanorStore: TelvanorStore,
) : ViewModel(),
    DefaultLifecycleObserver {
    /**
     * Null means the user has made no choice, and uiState then shows the first category. Tab
     * clicks and switch-category events from contentsStore write it.
     */
    val selectedKey: MutableStateFlow<TelvanorCategoryId?> =
        MutableStateFlow(value = null)

    /**
     * Maps a category id to its first visible item index and scroll offset, as a pair.
     * onScrollList adds entries, and nothing here removes them.
     */
    private val itemPosition: MutableStateFlow<Map<TelvanorCategoryId, Pair<Int, Int>>> =
        MutableStateFlow(mapOf())

    /**
     * Set to true before an entry call is launched, and set back to false by the helper object
     * once that call returns.
     */
    internal val isEditingMode: MutableStateFlow<Boolean> = MutableStateFlow(value = false)

    /**
     * A non-null value shows the MR entry dialog. onClickEntry sets it for items that have an
     * hqmr, and confirm or cancel clears it.
     */
    private val entryDialogState: MutableStateFlow<TelvanorTopUiState.EntryDialogState?> =
        MutableStateFlow(value = null)

    /**
     * The reorder signal sets this with true and the load signal sets it with false. Either dialog
     * button clears it back to null.
     */
    private val entryAllFinishedDialogState: MutableStateFlow<TelvanorTopUiState.EntryAllFinishedDialogState?> =
        MutableStateFlow(value = null)

    /**
     * stateIn with WhileSubscribed(2_000) keeps the combined upstream running for two seconds
     * after the last subscriber leaves. Until the first combined value arrives, readers see the
     * default TelvanorTopUiState().
     */
    val uiState =
        combine(
            TelvanorTopFlow(telvanorStore.categories),
            selectedKey,
            contentsStore.loading,
            itemPosition,
            isEditingMode,
            entryDialogState,
            entryAllFinishedDialogState,
            customizeAreaStore.observeCustomizeArea(CustomizeAreaDisplaySite.TelvanorTopAnnounce, viewModelScope),
            customizeAreaStore.observeCustomizeArea(CustomizeAreaDisplaySite.TelvanorTop, viewModelScope),
            customizeAreaStore.observeInHouseBanner(
                InHouseBannerDisplaySite.TelvanorRecommendedConference,
                viewModelScope,
            ),
            customizeAreaStore.observeCustomizeArea(CustomizeAreaDisplaySite.TelvanorTopCampaign, viewModelScope),
        ) { categories,
            key,
            isLoadingContent,
            positions,
            editingMode,
            entryDialog,
            entryAllFinishedDialog,
            customizeArea,
            scheduleCustomizeArea,
            recommendedConferenceBanner,
            campaign,
            ->
            // Falls back to the first category when the selected one is not in the list
            val currentId =
                key.takeIf { id -> categories.any { it.id == id } }
                    ?: categories.firstOrNull()?.id
            // If selectedKey holds Landscape, TelvanorTopFlow has already dropped that category,
            // so currentId falls back to the first remaining category. If the list is empty,
            // currentId is null, the title is empty and the content is null.
            val currentCategory = categories.firstOrNull { it.id == currentId }
            // There is one tab per visible category, and only the tab whose id equals currentId is
            // marked selected.
            val tabs = categories.map { CategoryControllerItem(it.id, it.shortName, it.id == currentId) }
            val title = currentCategory?.name ?: ""
            // Reads the unfiltered store value, so the Top content can still find Entered and
            // NotEntered by id.
            val allCategories = telvanorStore.categories.value
            // Restart the rotation from the first item
            scheduleCustomizeArea.position = 0
            // Only the Top content uses this banner picker, but the picker is reset on every
            // recomputation whatever tab is shown.
            recommendedConferenceBanner.position = 0
            // The content type follows the category's class. Broadcasting, Entered and Latest all
            // give ListItems with a schedule area item, ServiceTop gives no content, and
            // Precautions gives a web page.
            val content =
                when (val category = allCategories.firstOrNull { it.id == currentId }) {
                    is TelvanorBroadcastingCategory ->
                        TopItem.ListItems(RotatingPicker.nextItem(scheduleCustomizeArea), category.items)

                    is TelvanorEnteredCategory ->
                        TopItem.ListItems(RotatingPicker.nextItem(scheduleCustomizeArea), category.items)

                    is TelvanorLatestCategory ->
                        TopItem.ListItems(RotatingPicker.nextItem(scheduleCustomizeArea), category.items)

                    // The not-entered list also carries the points all its conferences give.
                    is TelvanorNotEnteredCategory ->
                        TopItem.NotEntered(
                            RotatingPicker.nextItem(scheduleCustomizeArea),
                            category.maxActionPoint,
                            category.items,
                        )

                    // The precautions tab is a web page.
                    is TelvanorPrecautionsCategory -> TopItem.Web(category.url)

                    is TelvanorServiceTopCategory -> null

                    is TelvanorTopCategory -> {
                        // The Top content shows only the item counts of Entered and NotEntered. A
                        // category that is missing or of another type counts as 0. For example, an
                        // Entered category with 3 items and no NotEntered category gives Top(3, 0,
                        // ...).
                        val enteredCategory =
                            allCategories.firstOrNull { it.id == TelvanorCategoryId.Entered } as? TelvanorEnteredCategory
                        val notEnteredCategory =
                            allCategories.firstOrNull {
                                it.id == TelvanorCategoryId.NotEntered
                            } as? TelvanorNotEnteredCategory
                        TopItem.Top(
                            enteredCategory?.items?.size ?: 0,
                            notEnteredCategory?.items?.size ?: 0,
                            customizeArea.items,
                            category.topSection,
                            RotatingPicker.nextItem(recommendedConferenceBanner),
                            category.bottomSection,
                            campaign.items,
                        )
                    }

                    // This is reached when currentId is null or when the current store value holds
                    // no category with that id.
                    null -> null
                }
            // positions[currentId] is null until the user has scrolled the category being shown.
            TelvanorTopUiState(
                tabs,
                title,
                isLoadingContent,
                content,
                positions[currentId],
                currentId,
                editingMode,
                entryDialog,
                entryAllFinishedDialog,
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(2_000),
            initialValue = TelvanorTopUiState(),
        )

    /**
     * Events are kept in a list so several can wait at once. Because it is a StateFlow, a
     * collector that starts again sees the same pending events until removeEvent drops them.
     */
    private val _events = MutableStateFlow(listOf<TelvanorTopEvent>())

    val events = _events.asStateFlow()

    /**
     * Filters by id, so every queued event that shares the given event's id is removed.
     */
    fun removeEvent(event: TelvanorTopEvent) {
        _events.update { events ->
            events.filter { it.id != event.id }
        }
    }

    /**
     * These collectors run in viewModelScope until the ViewModel is cleared, whether or not
     * anything subscribes to uiState.
     */
    init {
        // A request to switch to a category of the Telvanor tab selects it.
        collectSwitchCategoryEvent(contentsStore, M3Service.TELVANOR) {
            selectedKey.value = TelvanorCategoryId.fromValue(it)
        }
        // Each exception from a pending save is queued as a ShowError event.
        telvanorStore.pendingSaves.onEach { exception ->
            _events.update { events -> events + TelvanorTopEvent.ShowError(exception) }
        }.launchIn(viewModelScope)

        // A pending reorder opens the finished dialog with true and asks for all categories to be
        // loaded again.
        telvanorStore.pendingReorders.onEach {
            entryAllFinishedDialogState.value = TelvanorTopUiState.EntryAllFinishedDialogState(true)
            telvanorActionCreator.updateAllCategories()
        }.launchIn(viewModelScope)

        telvanorStore.pendingLoads.onEach {
            entryAllFinishedDialogState.value = TelvanorTopUiState.EntryAllFinishedDialogState(false)
        }.launchIn(viewModelScope)

        // StateFlow skips a value equal to the current one, so picking WebSite again while it is
        // already selected does not sync the cookies a second time.
        selectedKey.onEach {
            when (it) {
                TelvanorCategoryId.Broadcasting,
                TelvanorCategoryId.Entered,
                TelvanorCategoryId.NotEntered,
                TelvanorCategoryId.Precautions,
                TelvanorCategoryId.Landscape,
                TelvanorCategoryId.ServiceTop,
                TelvanorCategoryId.Top,
                TelvanorCategoryId.Latest,
                TelvanorCategoryId.RECOMMEND_FOR_HCP,
                -> Unit

                TelvanorCategoryId.WebSite -> {
                    // The stored cookies are copied into the WebView store each time the WebSite
                    // tab is selected, before its page loads.
                    persistCookieManager.syncCookies()
                }

                else -> Unit
            }
        }.launchIn(viewModelScope)
    }

    /**
     * This has the same effect as pull to refresh: all services are reloaded, and progress shows
     * through contentsStore.loading.
     */
    fun onClickErrorAction() {
        contentsActionCreator.updateAllServices()
    }

    fun onPullToRefresh() {
        contentsActionCreator.updateAllServices()
    }

    /** Keeps the list position of the category shown, restored when the user comes back to it. */
    fun onScrollList(firstVisibleItemIndex: Int, firstVisibleItemScrollOffset: Int) {
        // The position is stored under the id that the state last resolved, which can be the
        // fallback category rather than selectedKey. Nothing is stored while no category is shown.
        val categoryId = uiState.value.selectedCategoryId ?: return
        // Adding to the map replaces any earlier pair for the same category.
        itemPosition.update { it + (categoryId to (firstVisibleItemIndex to firstVisibleItemScrollOffset)) }
    }

    fun onClickCategoryControllerItem(categoryId: TelvanorCategoryId) {
        // An id that is not among the visible categories still ends up on the first category in
        // uiState.
        selectedKey.value = categoryId
    }

    fun onAppearCustomizeArea(customizeArea: CustomizeArea) {
        customizeAreaEventLogger.logView(customizeArea)
    }

    fun onAppearInHouseBanner(inHouseBanner: InHouseBanner) {
        customizeAreaEventLogger.logView(inHouseBanner)
    }

    /**
     * The click is logged and the areas are replaced before the navigation event is queued.
     */
    fun onClickCustomizeArea(customizeArea: CustomizeArea) {
        customizeAreaEventLogger.logClick(customizeArea)
        customizeAreaActionCreator.replaceCustomizeAreasIfNeeded(customizeArea)
        _events.update { it + TelvanorTopEvent.NavigateToCustomizeArea(customizeArea) }
    }

    /**
     * Unlike a customize-area click, a banner click does not ask for the areas to be replaced.
     */
    fun onClickInHouseBanner(inHouseBanner: InHouseBanner) {
        customizeAreaEventLogger.logClick(inHouseBanner)
        _events.update { it + TelvanorTopEvent.NavigateToCustomizeArea(inHouseBanner) }
    }

    /**
     * Detail navigation always passes a default ProjectPerformanceParameter.
     */
    fun onClickListItem(listItem: TelvanorListItem) {
        _events.update {
            it + TelvanorTopEvent.NavigateToDetail(
                TelvanorDetailParameter.DetailItem(listItem.detailItem),
                ProjectPerformanceParameter(),
            )
        }
    }

    /**
     * A conference given by an MR asks first in the entry dialog (it names the MR's company);
     * any other is entered at once.
     */
    fun onClickEntry(listItem: TelvanorListItem) {
        val hqmr = listItem.hqmr
        if (hqmr != null) {
            entryDialogState.value =
                TelvanorTopUiState.EntryDialogState(hqmr, listItem, ProjectPerformanceParameter())
        } else {
            // The flag is set before launching so the UI shows the entry in progress straight
            // away.
            isEditingMode.value = true
            viewModelScope.launch {
                TelvanorTopViewModelOnClickEntry(this@TelvanorTopViewModel, listItem, ProjectPerformanceParameter())()
            }
        }
    }

    fun onClickEntryDialogConfirm(entryDialogState: TelvanorTopUiState.EntryDialogState) {
        // The dialog closes before the entry call starts, so a second confirm click cannot come
        // from the same dialog state.
        this.entryDialogState.value = null
        isEditingMode.value = true
        viewModelScope.launch {
            TelvanorTopViewModelOnClickEntryDialogConfirm(this@TelvanorTopViewModel, entryDialogState)()
        }
    }

    fun onClickEntryDialogCancel() {
        entryDialogState.value = null
    }

    /**
     * Entering all conferences asks for no confirmation. Its completion is reported through the
     * store's reorder or load signals.
     */
    fun onClickEntryAll() {
        isEditingMode.value = true
        viewModelScope.launch {
            TelvanorTopViewModelOnClickEntryAll(this@TelvanorTopViewModel)()
        }
    }

    /**
     * Confirm and cancel both only dismiss the dialog.
     */
    fun onClickEntryAllFinishedDialogConfirm() {
        entryAllFinishedDialogState.value = null
    }

    fun onClickEntryAllFinishedDialogCancel() {
        entryAllFinishedDialogState.value = null
    }

    /**
     * Each resume of an observed lifecycle sends one page-view log for the top page.
     */
    override fun onResume(owner: LifecycleOwner) {
        telvanorEopLogger.sendSimple(
            EopService.Telvanor,
            EopAction.PageView,
            TrackingKey.Telvanor,
            "top",
        )
    }
}
