/*
 * Logs a tap event for the conference error popup through the view model's conferenceEopLogger.
 * ErrorCollector passes this as onShowCallback when it shows an error.
 */
package com.m3.app.android.feature.conference.post_topic

import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.logEvent

import eop.EopPage

fun PostTopicActivitySetupViews37111(activity: PostTopicActivity) {
    // The itemId names this popup within the Conference service and its Popup page.
    activity.viewModel.conferenceEopLogger.logEvent(
        service = EopService.Conference,
        action = EopAction.Tap,
        page = EopPage.Conference.Popup,
        itemId = "popup_conference_error"
    )
}
