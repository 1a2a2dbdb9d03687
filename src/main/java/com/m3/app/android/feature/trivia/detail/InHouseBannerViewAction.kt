package com.m3.app.android.feature.trivia.detail

import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger
import app.tracking.keys.TrackingKey

/**
 * Banner impression handler: it logs the impression to the customize-area logger and sends a
 * Trivia View event.
 */
class InHouseBannerViewAction(
    private val viewModel: TriviaDetailViewModel,
) : (InHouseBanner) -> Unit {

    /**
     * Called on each onAppear of the banner; any de-duplication is left to onAppear or the
     * loggers.
     */
    override fun invoke(banner: InHouseBanner) {
        viewModel.customizeAreaEventLogger.sendImpression(banner)
        EopLogger.sendSimple(
            viewModel.triviaEopLogger,
            service = EopService.Trivia,
            action = EopAction.View,
            key = TrackingKey.Trivia,
            customEvent = "customize_area",
        )
    }
}
