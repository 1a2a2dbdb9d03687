/*
 * Holds the campaign top screen's state and its queue of one-shot events. Store flows and a local
 * loading flag are merged into one UI state. Errors from the store and item clicks become events
 * in a list, which the UI clears through onEventConsumed once each is handled. The result
 * callbacks share activeJob and loadingState to run list reloads, and resuming records the view
 * time, dispatches a page-view action and sends a page-view log.
 */
package com.m3.app.android.feature.campaign.top

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.campaign.CampaignAction
import com.m3.app.android.domain.campaign.CampaignActionCreator
import com.m3.app.android.domain.campaign.CampaignStore
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.BannerFlow
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.tracking.keys.TrackingKey
import campaign.reward.CampaignListItem

internal class CampaignTopViewModel(
    private val campaignEopLogger: EopLogger,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    val campaignStore: CampaignStore,
    val campaignActionCreator: CampaignActionCreator,
    contentsStore: ContentsStore,
    val contentsActionCreator: ContentsActionCreator,
) : ViewModel(),
    DefaultLifecycleObserver {

    /**
     * The reload started by the latest filter or sort result. It is cancelled before a new one
     * starts, so only the newest request finishes and resets loadingState.
     */
    var activeJob: Job? = null

    /**
     * True while a filter or sort reload runs, separate from contentsStore.loading, which drives
     * isRefreshing.
     */
    val loadingState = MutableStateFlow(false)

    /**
     * Recomputed whenever any of the four flows emits. WhileSubscribed(2) stops collecting 2 ms
     * after the last subscriber leaves, and a null filter list counts as 0.
     */
    val uiState = combine(
        campaignStore.listItems,
        campaignStore.filterServiceCodes,
        contentsStore.loading,
        loadingState,
    ) { campaigns, filterServiceCodes, contentsLoading, loading ->
        CampaignTopUiState(
            isLoading = loading,
            isRefreshing = contentsLoading,
            listItems = campaigns.filterIsInstance<CampaignListItem>(),
            filterCount = filterServiceCodes?.size ?: 0,
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(2), CampaignTopUiState())

    /**
     * Pending events in arrival order. They are held in a StateFlow so an event stays until it is
     * consumed, even while nobody collects.
     */
    val mutableEvents = MutableStateFlow<List<CampaignTopEvent>>(emptyList())
    val events = mutableEvents.asStateFlow()

    init {
        BannerFlow(
            action = { error ->
                mutableEvents.update { it + CampaignTopEvent.ShowError(error) }
            },
            upstream = campaignStore.errorUpdatesFlow,
        ).launchIn(viewModelScope)
    }

    /**
     * Removes by key, not equality: with [A, B] pending, consuming A leaves [B], even if B equals
     * A.
     */
    fun onEventConsumed(event: CampaignTopEvent) {
        mutableEvents.update { events -> events.filter { it.key != event.key } }
    }

    override fun onResume(owner: LifecycleOwner) {
        viewModelScope.launch {
            // Remember when the campaign list was last viewed
            val now = campaignActionCreator.clock.now()
            campaignActionCreator.preferenceRepository.phoneField.value = now.toInstant().toEpochMilli()

            campaignActionCreator.execute(CampaignAction.PageViewed(now))
        }

        // Sent right away, without waiting for the coroutine launched above.
        campaignEopLogger.sendSimple(
            service = EopService.Campaign,
            action = EopAction.PageView,
            page = TrackingKey.Campaign,
            contents = "top",
        )
    }
}
