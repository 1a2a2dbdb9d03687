package com.m3.app.android.feature.campaign.top

import android.content.Intent
import com.m3.app.android.feature.campaign.filter.CampaignFilterActivity

// ラムダ実装
class ClickActionLambda(
    val type: Int,
    val target: Any,
) : () -> Unit {
    override fun invoke() {
        // Type 0 opens the filter screen from the fragment; any other type refreshes through the view model.
        when (type) {
            // Type 0 requires target to be a CampaignTopFragment; the cast throws a
            // ClassCastException for any other target.
            0 -> {
                // Reading the lateinit navigator fails fast when it has not been injected yet.
                (target as CampaignTopFragment).navigator
                // The filter result is delivered to filterResultLauncher, kept apart from the sort
                // screen's launcher.
                target.filterResultLauncher.launch(
                    Intent(
                        target.requireActivity(),
                        CampaignFilterActivity::class.java
                    )
                )
            }

            else -> (target as CampaignTopViewModel).contentsActionCreator.updateAllServices()
        }
    }
}
