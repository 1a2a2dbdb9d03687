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
import com.m3.app.android.domain.telvanor.model.TelvanorWebSiteCategory
import com.m3.app.android.feature.common.ext.collectSwitchCategoryEvent
import com.m3.app.android.util.combine
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.TelvanorEopLogger
import com.m3.app.shared.feature.eop.sendSimple
import cookie.PersistCookieManager
import eop.EopScreen
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import tab.TabItem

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
    private val persistCookieManager: PersistCookieManager,
    private val telvanorStore: TelvanorStore,
) : ViewModel(),
    DefaultLifecycleObserver {
    /**
     * Selected tab; null means none chosen yet, so uiState falls back to the first visible
     * category.
     */
    private val tabKey: MutableStateFlow<TelvanorCategoryId?> =
        MutableStateFlow(value = null)

    /**
     * Saved scroll position per category, so each tab restores its own position when reselected.
     */
    private val itemPosition: MutableStateFlow<Map<TelvanorCategoryId, Pair<Int, Int>>> =
        MutableStateFlow(mapOf())

    internal val isEditingMode: MutableStateFlow<Boolean> = MutableStateFlow(value = false)

    private val entryDialogState: MutableStateFlow<TelvanorTopUiState.EntryDialogState?> =
        MutableStateFlow(value = null)

    private val entryAllFinishedDialogState: MutableStateFlow<TelvanorTopUiState.EntryAllFinishedDialogState?> =
        MutableStateFlow(value = null)

    val uiState =
        combine(
            TelvanorTopFlow(telvanorStore.categories),
            tabKey,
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
            // Looked up in the filtered list, so Landscape never supplies the title even if its id
            // is the key.
            val currentCategory = categories.firstOrNull { it.id == currentId }
            val tabs = categories.map { TabItem(it.id, it.tabName, it.id == currentId) }
            val title = currentCategory?.title ?: ""
            // Reads the unfiltered store value, so the Top content can still find Entered and
            // Precautions by id.
            val allCategories = telvanorStore.categories.value
            // Restart the rotation from the first item
            scheduleCustomizeArea.index = 0
            // Resetting both indexes on every emission keeps pick() from advancing on unrelated
            // state changes such as a dialog opening.
            recommendedConferenceBanner.index = 0
            val content =
                when (val category = allCategories.firstOrNull { it.id == currentId }) {
                    is TelvanorBroadcastingCategory ->
                        TelvanorTopContent.Items(scheduleCustomizeArea.pick(), category.items)

                    is TelvanorEnteredCategory ->
                        TelvanorTopContent.Items(scheduleCustomizeArea.pick(), category.items)

                    is TelvanorNotEnteredCategory ->
                        TelvanorTopContent.Items(scheduleCustomizeArea.pick(), category.items)

                    is TelvanorPrecautionsCategory ->
                        TelvanorTopContent.PointItems(
                            scheduleCustomizeArea.pick(),
                            category.actionPoint,
                            category.items,
                        )

                    is TelvanorWebSiteCategory -> TelvanorTopContent.Web(category.uri)

                    is TelvanorServiceTopCategory -> null

                    is TelvanorTopCategory -> {
                        // Counts fall back to 0 when the category is absent or has another type,
                        // e.g. no Entered category gives a count of 0.
                        val enteredCategory =
                            allCategories.firstOrNull { it.id == TelvanorCategoryId.Entered } as? TelvanorEnteredCategory
                        val precautionsCategory =
                            allCategories.firstOrNull {
                                it.id == TelvanorCategoryId.Precautions
                            } as? TelvanorPrecautionsCategory
                        TelvanorTopContent.Top(
                            enteredCategory?.items?.size ?: 0,
                            precautionsCategory?.items?.size ?: 0,
                            customizeArea.items,
                            category.upperSection,
                            recommendedConferenceBanner.pick(),
                            category.lowerSection,
                            campaign.items,
                        )
                    }

                    // No matching category (empty list) leaves content null, like the service top
                    // tab.
                    null -> null
                }
            // Position is null for a category that has no saved scroll position yet.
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
     * Pending one-shot events; each stays until removeEvent drops it by id, so a consumer must
     * remove what it has handled.
     */
    private val _events = MutableStateFlow(listOf<TelvanorTopEvent>())

    val events = _events.asStateFlow()

    /**
     * Removes every queued event with the same id, not just the first.
     */
    fun removeEvent(event: TelvanorTopEvent) {
        _events.update { events ->
            events.filter { it.id != event.id }
        }
    }

    init {
        collectSwitchCategoryEvent(contentsStore, M3Service.TELVANOR) {
        }
        // Each failed save adds a ShowError event rather than replacing earlier ones.
        telvanorStore.pendingSaves.onEach { exception ->
            _events.update { events -> events + TelvanorTopEvent.ShowError(exception) }
        }.launchIn(viewModelScope)

        telvanorStore.pendingReorders.onEach {
            // Shows the all-finished dialog as true, then refreshes every category so the lists
            // reflect the reorder.
            entryAllFinishedDialogState.value = TelvanorTopUiState.EntryAllFinishedDialogState(true)
            telvanorActionCreator.updateAllCategories()
        }.launchIn(viewModelScope)

        telvanorStore.pendingLoads.onEach {
            // A load resets the dialog state to false.
            entryAllFinishedDialogState.value = TelvanorTopUiState.EntryAllFinishedDialogState(false)
        }.launchIn(viewModelScope)

        tabKey.onEach {
            when (it) {
                // Exhaustive on purpose; adding a category id forces a decision here.
                TelvanorCategoryId.Broadcasting,
                TelvanorCategoryId.Entered,
                TelvanorCategoryId.NotEntered,
                TelvanorCategoryId.Precautions,
                TelvanorCategoryId.Landscape,
                TelvanorCategoryId.ServiceTop,
                -> Unit

                TelvanorCategoryId.WebSite -> {
                    // Cookies are cleared each time the WebSite tab is selected, before its page
                    // loads.
                    persistCookieManager.clearCookies()
                }

                null, is TelvanorCategoryId.Unknown -> Unit
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Sends a page view on every resume, not just the first display.
     */
    override fun onResume(owner: LifecycleOwner) {
        telvanorEopLogger.sendSimple(
            EopService.Telvanor,
            EopAction.PageView,
            EopScreen.Telvanor,
            "top",
        )
    }
}
