/*
 * Handles a tap on the header banner. It launches the view model's banner click handling in
 * viewModelScope and, without waiting for it, logs the click and sends a tap event tagged
 * "advertisement".
 */
package com.m3.app.android.feature.braviro.detail

import androidx.lifecycle.viewModelScope
import app.tracking.keys.TrackingKey
import com.m3.app.android.domain.customizearea.MtBanner
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import kotlinx.coroutines.launch
import com.m3.app.shared.feature.eop.sendSimple

internal class HeaderMtBannerClick(
    private val viewModel: BraviRoDetailFragmentViewModel
) : (MtBanner) -> Unit {

    override fun invoke(mtBanner: MtBanner) {
        viewModel.viewModelScope.launch {
            viewModel.onClickMtBanner(mtBanner)
        }
        // Unlike the footer click, this path asks for no customize area replacement.
        with(viewModel) {
            customizeAreaEventLogger.logClick(mtBanner)

            braviRoEopLogger.sendSimple(
                EopService.BraviRo,
                EopAction.Tap,
                TrackingKey.DetailKey,
                "advertisement"
            )
        }
    }
}
