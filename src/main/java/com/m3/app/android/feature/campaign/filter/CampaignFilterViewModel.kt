/*
 * Holds the campaign filter screen state. The selected service codes start from the store's
 * current filter. They are combined with the store's available services into uiState. Store errors
 * are queued as ShowError events, which the UI reads through events and clears one at a time with
 * removeEvent. Each click is handed to a new action object that receives this view model. Creating
 * the view model starts a filter-services update, and every resume logs a page view.
 */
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
     * Seeded once at construction from the codes of the store's current filter, and a null filter
     * gives an empty set. Later store changes do not reseed it.
     */
    public val selectedServiceCodes: MutableStateFlow<Set<CampaignFilterServiceCode>> =
        MutableStateFlow(campaignStore.filterServiceCodes.value?.map { it.code }?.toSet() ?: hashSetOf())

    /**
     * Rebuilt whenever either source emits. Sharing stays alive for 2 seconds after the last
     * subscriber leaves. An empty CampaignFilterUiState is shown until the first combined value.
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
     * Events pile up in arrival order until removeEvent drops them.
     */
    internal val eventsState = MutableStateFlow(emptyList<CampaignFilterEvent>())
    public val events: StateFlow<List<CampaignFilterEvent>> = eventsState.asStateFlow()

    init {
        campaignStore.errorUpdatesFlow
            .onEach { exception ->
                eventsState.update { it + CampaignFilterEvent.ShowError(exception) }
            }
            .launchIn(viewModelScope)

        // Launched in viewModelScope, so construction does not wait for the update and the update
        // is cancelled when the view model is cleared.
        viewModelScope.launch {
            campaignActionCreator.updateFilterServices()
        }
    }

    /** The logger the filter's actions (CampaignFilterServiceToggleAction, ...) send their taps through. */
    internal val eopLogger: CampaignEopLogger get() = campaignEopLogger

    /**
     * Each click builds a fresh action around this view model and invokes it at once.
     */
    public fun onClickClose(): Unit = CampaignFilterCancelAction(this)()

    public fun onClickService(service: CampaignFilterService): Unit = CampaignFilterServiceToggleAction(this)(service)

    public fun onClickReset(): Unit = CampaignFilterResetAction(this)()

    public fun onClickChange(): Unit = CampaignFilterChangeAction(this)()

    public fun removeEvent(event: CampaignFilterEvent) {
        // Matches by label, not equality. Two ShowError events with equal exceptions are equal
        // data classes, but they have different labels, so only the handled one goes.
        eventsState.update { events -> events.filter { it.label != event.label } }
    }

    /**
     * Runs only if this view model is added as a lifecycle observer. It then sends one page-view
     * log per resume.
     */
    override fun onResume(owner: LifecycleOwner) {
        campaignEopLogger.sendSimple(EopService.Campaign, EopAction.PageView, TrackingKey.Campaign, "category_top")
    }
}
