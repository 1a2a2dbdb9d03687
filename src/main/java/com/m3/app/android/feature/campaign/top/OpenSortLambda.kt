package com.m3.app.android.feature.campaign.top

import android.content.Intent
import com.m3.app.android.feature.campaign.sort.CampaignSortActivity

// ラムダ実装
internal class OpenSortLambda(
    val fragment: CampaignTopFragment,
) : () -> Unit {
    override fun invoke() {
        // Reading the lateinit navigator fails fast when it has not been injected yet.
        fragment.navigator
        // The sort screen's result comes back through sortResultLauncher, so this must run after
        // the fragment registered that launcher.
        fragment.sortResultLauncher.launch(Intent(fragment.requireActivity(), CampaignSortActivity::class.java))
    }
}
