/*
 * Handles a banner tap by launching the view model's banner handler in its scope, then logging the
 * banner and a tap event; neither log waits for the launched handler.
 */
package com.m3.app.android.feature.clinical_digest.detail

import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.customizearea.Advertisement
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.logEvent
import eop.EopPage
import kotlinx.coroutines.launch

internal class MtBannerClickAction(
    private val viewModel: BraviRoDetailFragmentViewModel,
) : (Advertisement) -> Unit {
    override fun invoke(banner: Advertisement) {
        viewModel.viewModelScope.launch {
            viewModel.onClickMtBanner(banner)
        }
        // The banner goes to the same customize-area logger used for footer areas.
        viewModel.customizeAreaEventLogger.log(banner)
        viewModel.eopLogger.logEvent(
            EopService.BraviRo,
            EopAction.Tap,
            EopPage.BraviRoEopScreen,
            "advertisement",
        )
    }
}
