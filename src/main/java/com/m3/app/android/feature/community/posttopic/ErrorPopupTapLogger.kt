/*
 * Runs when the error popup is tapped. It sends one Community tap event, keyed as the error popup,
 * through the view model's logger.
 */
package com.m3.app.android.feature.community.posttopic

import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import tracking.EopParameter

class ErrorPopupTapLogger(
    private val activity: PostTopicActivity,
): () -> Unit {
    override fun invoke() {
        activity.viewModel.eopLogger.sendSimple(
            service = EopService.Community,
            action = EopAction.Tap,
            keyName = EopParameter.ErrorPopup,
            value = "popup_community_error",
        )
    }
}
