/*
 * Handles a tap on a customize area card. It queues a NavigateToCustomizeArea effect on the view
 * model and logs the click to the customize-area logger and as a tap log. Last, it asks the action
 * creator to replace customize areas if needed.
 */
package com.m3.app.android.feature.elvarex.top

import com.m3.app.shared.feature.eop.sendSimple
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import app.tracking.keys.TrackingKey
import kotlinx.coroutines.flow.update

internal class CustomizeAreaClickHandler(private val viewModel: ElvaRexTopViewModel) : (CustomizeArea) -> Unit {
    override fun invoke(customizeArea: CustomizeArea) {
        // Only queues the effect; ElvaRexTopEffectHandler navigates for this effect type and then
        // calls removeItem.
        viewModel.mutableItems.update {
            it.plus(ElvaRexTopEffect.NavigateToCustomizeArea(customizeArea))
        }

        viewModel.customizeAreaEventLogger.logClick(customizeArea)
        viewModel.eopLogger.sendSimple(
            service = EopService.ElvaRex,
            action = EopAction.Tap,
            page = TrackingKey.ElvaRexTop,
            contents = "customize_area",
        )
        // InHouseBannerClickHandler has no counterpart to this replacement step.
        viewModel.customizeAreaActionCreator.replaceCustomizeAreasIfNeeded(customizeArea)
    }
}
