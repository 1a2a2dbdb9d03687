/*
 * Handles a tap on a footer customize area in four steps: launch the view model's click handler in
 * its scope, log the area, log a tap event, then open the area.
 */
package com.m3.app.android.feature.clinical_digest.detail

import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.logEvent
import eop.EopPage
import kotlinx.coroutines.launch

internal class FooterCustomizeAreaClickAction(
    private val viewModel: BraviRoDetailFragmentViewModel,
) : (CustomizeArea) -> Unit {
    override fun invoke(area: CustomizeArea) {
        viewModel.viewModelScope.launch {
            viewModel.onClickFooterCustomizeArea(area)
        }
        viewModel.customizeAreaEventLogger.log(area)
        viewModel.eopLogger.logEvent(
            EopService.BraviRo,
            EopAction.Tap,
            EopPage.BraviRoEopScreen,
            "customize_area",
        )
        // Opening happens as soon as launch returns, so it does not wait for the launched click
        // handler to complete.
        viewModel.customizeAreaActionCreator.open(area)
    }
}
