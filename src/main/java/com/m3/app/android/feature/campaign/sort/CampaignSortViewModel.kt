/*
 * Holds the sort screen's pending selection and a queue of one-off events for the composable. The
 * selection starts from the store's current order and changes only in memory when a row is tapped.
 * The close and change actions append Cancel or ChangeOrder events, which the screen handles and
 * then removes through consumeEvent. As a lifecycle observer it sends a page-view log each time
 * the screen resumes.
 */
package com.m3.app.android.feature.campaign.sort

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import app.tracking.keys.TrackingKey
import app.ui.compose.CampaignSortUiState
import com.m3.app.android.domain.campaign.CampaignStore
import com.m3.app.android.domain.campaign.model.CampaignOrder
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.CampaignEopLogger
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class CampaignSortViewModel(
    campaignStore: CampaignStore,
    private val campaignEopLogger: CampaignEopLogger,
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * The store is read once here and never written; a new order reaches the caller only through a
     * ChangeOrder event.
     */
    private val mutableUiState = MutableStateFlow(
        value = CampaignSortUiState(
            selectedOrder = campaignStore.order.value,
        ),
    )
    val uiState = mutableUiState.asStateFlow()

    private val mutableEvents = MutableStateFlow<List<CampaignSortEvent>>(emptyList())
    val events = mutableEvents.asStateFlow()

    /**
     * Filters by label, so every queued event sharing that label is dropped, not only this
     * instance.
     */
    fun consumeEvent(event: CampaignSortEvent) {
        mutableEvents.update { it.filterNot { e -> e.label == event.label } }
    }

    fun onClickClose() {
        mutableEvents.update { it + CampaignSortEvent.Cancel() }
    }

    fun onClickOrder(order: CampaignOrder) {
        mutableUiState.update {
            it.copy(
                selectedOrder = order,
            )
        }
    }

    fun onClickChange() {
        // Snapshots the selection at tap time, so later row taps do not alter an event that is
        // already queued.
        mutableEvents.update { it + CampaignSortEvent.ChangeOrder(uiState.value.selectedOrder) }
    }

    /**
     * Runs on every resume, so returning to the screen logs another page view.
     */
    override fun onResume(owner: LifecycleOwner) {
        campaignEopLogger.sendSimple(
            service = EopService.Campaign,
            action = EopAction.PageView,
            page = TrackingKey.CampaignSortTop,
            contents = "sort_top",
        )
    }
}
