/*
 * Handles a tap on the footer customize area. It launches the view model's click handling in
 * viewModelScope, then logs the click, sends a tap event and asks for the customize areas to be
 * replaced if needed.
 */
package com.m3.app.android.feature.braviro.detail

import androidx.lifecycle.viewModelScope
import app.tracking.keys.TrackingKey
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import kotlinx.coroutines.launch
import com.m3.app.shared.feature.eop.sendSimple

internal class FooterCustomizeAreaClick(
    private val viewModel: BraviRoDetailFragmentViewModel
) : (CustomizeArea) -> Unit {

    override fun invoke(customizeArea: CustomizeArea) {
        viewModel.viewModelScope.launch {
            viewModel.onClickFooterCustomizeArea(customizeArea)
        }
        // These calls run at once and do not wait for the launched coroutine to finish.
        with(viewModel) {
            customizeAreaEventLogger.logClick(customizeArea)

            braviRoEopLogger.sendSimple(
                EopService.BraviRo,
                EopAction.Tap,
                TrackingKey.DetailKey,
                "customize_area"
            )

            customizeAreaActionCreator.replaceCustomizeAreasIfNeeded(customizeArea)
        }
    }
}
