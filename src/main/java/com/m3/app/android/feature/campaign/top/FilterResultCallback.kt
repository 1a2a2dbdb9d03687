/*
 * Applies the codes returned by the filter screen. It reads them from the result, matches them to
 * the services the store offers, and reloads the list with the current order, replacing any reload
 * still running.
 */
package com.m3.app.android.feature.campaign.top

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.os.BundleCompat
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.campaign.model.CampaignFilterServiceCode
import kotlinx.coroutines.launch

internal class FilterResultCallback(private val fragment: CampaignTopFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // A cancelled result, or a missing extra below, leaves the list and any running reload
        // untouched.
        if (result.resultCode != Activity.RESULT_OK) return

        val filterServiceCodes =
            result.data?.extras?.let {
                BundleCompat.getSerializable(it, "result_campaign_filter_service_codes", ArrayList::class.java)
            }?.map { CampaignFilterServiceCode((it as CampaignFilterServiceCode).value) }
                ?: return

        with(fragment.viewModel.value) {
            activeJob?.cancel(null)
            activeJob = viewModelScope.launch {
                loadingState.value = true
                val campaignOrder = campaignStore.order.value
                // The chosen codes are looked up among the services the filter screen offered.
                val filterServices = campaignStore.filterServices.value.filter { it.code in filterServiceCodes }
                campaignActionCreator.updateListItems(filterServices, campaignOrder)
                loadingState.value = false
            }
        }
    }
}
