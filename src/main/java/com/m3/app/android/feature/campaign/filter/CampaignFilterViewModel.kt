package com.m3.app.android.feature.campaign.filter

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.campaign.CampaignActionCreator
import com.m3.app.android.domain.campaign.CampaignStore
import com.m3.app.android.domain.campaign.model.CampaignFilterServiceCode
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.CampaignEopLogger
import com.m3.app.shared.feature.eop.sendSimple
import app.tracking.keys.TrackingKey
import com.m3.app.android.domain.campaign.model.CampaignFilterService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

public class CampaignFilterViewModel(
    campaignStore: CampaignStore,
    private val campaignEopLogger: CampaignEopLogger,
    private val campaignActionCreator: CampaignActionCreator,
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Seeded once from the store's current value; later store changes don't reset the selection,
     * and a null value starts with nothing selected.
     */
    public val selectedServiceCodes: MutableStateFlow<Set<CampaignFilterServiceCode>> =
        MutableStateFlow(campaignStore.filterServiceCodes.value?.map { it.code }?.toSet() ?: hashSetOf())

    /**
     * Rebuilt whenever the store's items or the selection change; the set is turned into a list
     * for the UI.
     */
    public val uiState: StateFlow<CampaignFilterUiState> = combine(
        campaignStore.filterServices,
        selectedServiceCodes,
    ) { campaignFilterServiceItems, selectedServiceCodes ->
        CampaignFilterUiState(
            items = campaignFilterServiceItems,
            selectedServiceCodes = selectedServiceCodes.toList(),
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(2_000), CampaignFilterUiState())

    /**
     * Pending one-shot events; the UI handles them and then calls removeEvent, so they survive
     * until consumed.
     */
    private val eventsState = MutableStateFlow(emptyList<CampaignFilterEvent>())
    public val events: StateFlow<List<CampaignFilterEvent>> = eventsState.asStateFlow()

    init {
        // Every error the store reports is appended as its own event, so several errors can queue
        // up.
        campaignStore.errorUpdatesFlow
            .onEach { exception ->
                eventsState.update { it + CampaignFilterEvent.ShowError(exception) }
            }
            .launchIn(viewModelScope)

        // Starts the filter-services update when the ViewModel is created; its result reaches the
        // UI through campaignStore.listItems.
        viewModelScope.launch {
            campaignActionCreator.updateFilterServices()
        }
    }

    /** Closing asks the screen to finish; the selection is left as it is. */
    public fun onClickClose() {
        eventsState.update { it + CampaignFilterEvent.ResetFilter() }
        campaignEopLogger.sendSimple(EopService.Campaign, EopAction.Tap, TrackingKey.Campaign, "category_cancel")
    }

    /** Toggles the service: a selected code is removed, another one added. */
    public fun onClickService(service: CampaignFilterService) {
        selectedServiceCodes.update {
            if (service.code in it) it - service.code else it + service.code
        }
        campaignEopLogger.sendSimple(EopService.Campaign, EopAction.Tap, TrackingKey.Campaign, "category_" + service.code.value)
    }

    /** Clears the selection at once; no event is queued. */
    public fun onClickReset() {
        selectedServiceCodes.value = hashSetOf()
        campaignEopLogger.sendSimple(EopService.Campaign, EopAction.Tap, TrackingKey.Campaign, "category_reset")
    }

    /** Hands the selection of the current UI state to the screen. */
    public fun onClickChange() {
        eventsState.update { it + CampaignFilterEvent.ChangeFilter(serviceCodes = uiState.value.selectedServiceCodes) }
        campaignEopLogger.sendSimple(EopService.Campaign, EopAction.Tap, TrackingKey.Campaign, "category_change")
    }

    public fun removeEvent(event: CampaignFilterEvent) {
        // Matches by label rather than equality, so only this instance is removed even when other
        // events hold equal data.
        eventsState.update { events -> events.filter { it.label != event.label } }
    }

    /**
     * Runs on every resume, so a page view is logged again each time the screen returns to the
     * foreground.
     */
    override fun onResume(owner: LifecycleOwner) {
        campaignEopLogger.sendSimple(EopService.Campaign, EopAction.PageView, TrackingKey.Campaign, "category_top")
    }
}
