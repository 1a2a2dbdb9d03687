/*
 * Callback run when the report error dialog is dismissed. It only records a tap analytics event
 * for the conference report page, using the logger held by the activity's view model.
 */
package com.m3.app.android.feature.conference.report

import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import app.tracking.keys.TrackingKey

internal class ReportErrorAction(
    private val activity: ReportComplaintActivity,
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.eopLogger.sendSimple(
            service = EopService.Conference,
            action = EopAction.Tap,
            page = TrackingKey.ConferenceReport,
            contents = "report_error",
        )
    }
}
