/*
 * Queues a ChangeOrder event carrying whichever order is selected in the UI state at the moment of
 * the call.
 */
package com.m3.app.android.feature.campaign.sort

import kotlinx.coroutines.flow.update

private class CampaignSortChangeOrderEventAction(
    private val viewModel: CampaignSortViewModel
) : () -> Unit {
    override fun invoke() {
        // update retries until its compare-and-set succeeds, so concurrent appends are not lost.
        viewModel.mutableEvents.update {
            it + CampaignSortEvent.ChangeOrder(
                order = viewModel.mutableUiState.value.selectedOrder
            )
        }
    }
}
