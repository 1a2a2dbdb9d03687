/*
 * A no-argument function type, so it can be passed as a dialog callback. When invoked, it logs a
 * tap on the conference error popup through the view model's logger.
 */
package com.m3.app.android.feature.conference.posttopic

import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import app.tracking.keys.TrackingKey

class ConferenceErrorAction(private val activity: PostTopicActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.conferenceEopLogger.sendSimple(
            EopService.Conference,
            EopAction.Tap,
            TrackingKey.Popup,
            "popup_conference_error"
        )
    }
}
