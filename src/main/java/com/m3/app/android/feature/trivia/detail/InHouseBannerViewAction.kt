/*
 * Callback for an in-house banner coming into view: it reports the banner to the customize-area
 * logger's view log and sends a Trivia view event with contents customize_area, the same tag that
 * the tap path uses.
 */
package com.m3.app.android.feature.trivia.detail

import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import app.tracking.keys.TrackingKey

internal class InHouseBannerViewAction(
    private val viewModel: TriviaDetailViewModel,
) : (InHouseBanner) -> Unit {

    override fun invoke(banner: InHouseBanner) {
        viewModel.customizeAreaEventLogger.logView(banner)
        viewModel.triviaEopLogger.sendSimple(
            service = EopService.Trivia,
            action = EopAction.View,
            page = TrackingKey.Trivia,
            contents = "customize_area",
        )
    }
}
