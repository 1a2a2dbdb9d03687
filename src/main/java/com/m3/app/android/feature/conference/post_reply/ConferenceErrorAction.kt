/*
 * Callback given to showError; invoking it logs a tap on the conference error popup through the
 * view model's eopLogger, tagged with the Conference service.
 */
package com.m3.app.android.feature.conference.post_reply

import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.logEvent
import eop.EopPage

private class ConferenceErrorAction(private val activity: PostReplyActivity) : () -> Unit {
    override fun invoke() = activity.viewModel.eopLogger.logEvent(
        EopService.Conference,
        EopAction.Tap,
        EopPage.ConferenceErrorScreen,
        "popup_conference_error",
    )
}
