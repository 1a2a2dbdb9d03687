/*
 * Applies the order returned by the sort screen. It reloads the list with the store's current
 * filter codes and replaces any reload still running.
 */
package com.m3.app.android.feature.campaign.top

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.os.BundleCompat
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.campaign.model.CampaignOrder
import kotlinx.coroutines.launch

internal class SortResultCallback(private val fragment: CampaignTopFragment) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Returns without changes when the screen was cancelled or sent no order.
        if (result.resultCode != Activity.RESULT_OK) return

        val campaignOrder =
            result.data?.extras?.let {
                BundleCompat.getSerializable(it, "result_campaign_order", CampaignOrder::class.java)
            }
                ?: return

        with(fragment.viewModel.value) {
            activeJob?.cancel(null)
            // loadingState is true for this run. If a newer result cancels this job, the newer job
            // resets it to false when it finishes.
            activeJob = viewModelScope.launch {
                loadingState.value = true
                val filterServiceCodes = campaignStore.filterServiceCodes.value
                campaignActionCreator.updateListItems(filterServiceCodes, campaignOrder)
                loadingState.value = false
            }
        }
    }
}
