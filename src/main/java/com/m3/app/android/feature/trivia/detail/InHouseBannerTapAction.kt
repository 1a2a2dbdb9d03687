package com.m3.app.android.feature.trivia.detail

import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.externalApp.ExternalApp
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import app.tracking.keys.TrackingKey

internal class InHouseBannerTapAction(
    private val viewModel: TriviaDetailViewModel,
) : (InHouseBanner) -> Unit {

    override fun invoke(banner: InHouseBanner) {
        val deeplink = banner.detailUrl
        val appLauncher = viewModel.externalAppLauncher
        if (appLauncher.canOpen(deeplink)) {
            appLauncher.open(banner.detailUrl)
        } else {
            appLauncher.launch(ExternalApp.ToDoPlus)
        }

        // Logging runs after either branch, so both outcomes are recorded the same way.
        viewModel.customizeAreaEventLogger.logClick(banner)
        viewModel.triviaEopLogger.sendSimple(
            service = EopService.Trivia,
            action = EopAction.Tap,
            page = TrackingKey.Trivia,
            contents = "customize_area",
        )
    }
}
