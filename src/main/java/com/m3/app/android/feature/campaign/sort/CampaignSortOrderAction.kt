/*
 * Handles a tap on a sort option. It first stores the order as selectedOrder in the UI state, then
 * sends a tap log whose label depends on the order. No event is emitted here;
 * CampaignSortChangeOrderEventAction later reads selectedOrder when it queues ChangeOrder.
 */
package com.m3.app.android.feature.campaign.sort

import app.tracking.keys.TrackingKey
import com.m3.app.android.domain.campaign.model.CampaignOrder
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger
import kotlinx.coroutines.flow.update

private class CampaignSortOrderAction(
    private val viewModel: CampaignSortViewModel
) : (CampaignOrder) -> Unit {
    override fun invoke(order: CampaignOrder) {
        // copy replaces only selectedOrder and keeps every other field of the state as it was.
        viewModel.mutableUiState.update {
            it.copy(
                selectedOrder = order
            )
        }

        val logger = viewModel.campaignEopLogger
        // Each order maps to its own label, and the other arguments are the same in every branch;
        // for example, choosing AmazonGift sends sort_amazon_gift with the Campaign service, Tap
        // action and CampaignSortKey.
        when (order) {
            CampaignOrder.Recommend -> {
                EopLogger.sendSimple(
                    logger = logger,
                    service = EopService.Campaign,
                    action = EopAction.Tap,
                    key = TrackingKey.CampaignSortKey,
                    label = "sort_recommend",
                )
            }

            CampaignOrder.Action -> {
                EopLogger.sendSimple(
                    logger = logger,
                    service = EopService.Campaign,
                    action = EopAction.Tap,
                    key = TrackingKey.CampaignSortKey,
                    label = "sort_action",
                )
            }

            CampaignOrder.AmazonGift -> {
                EopLogger.sendSimple(
                    logger = logger,
                    service = EopService.Campaign,
                    action = EopAction.Tap,
                    key = TrackingKey.CampaignSortKey,
                    label = "sort_amazon_gift",
                )
            }
        }
    }
}
