/*
 * Passes a tapped item that carries a detail URL to the fragment's contents navigator.
 */
package com.m3.app.android.feature.campaign.top

import com.m3.app.android.domain.customizearea.HasDetailUrl

// ラムダ実装
internal class CustomizeAreaNavigationLambda(
    val fragment: CampaignTopFragment,
) : (HasDetailUrl) -> Unit {
    override fun invoke(data: HasDetailUrl) {
        // requireActivity throws if the fragment is not attached to an activity.
        fragment.contentsNavigator.openCustomizeArea(context = fragment.requireActivity(), navigatable = data)
    }
}
