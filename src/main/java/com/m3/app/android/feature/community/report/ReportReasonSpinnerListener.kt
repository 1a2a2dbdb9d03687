/*
 * Maps a report-reason spinner selection to a ComplaintReportReason by enum order and stores it in
 * the view model state. Position 3 selects values()[3], so the spinner entries must follow the
 * enum's order.
 */
package com.m3.app.android.feature.community.report

import android.view.View
import android.widget.AdapterView
import com.m3.app.android.domain.community.model.ComplaintReportReason
import kotlinx.coroutines.flow.update

class ReportReasonSpinnerListener(
    private val activity: ReportInappropriatePostActivity
): AdapterView.OnItemSelectedListener {
    override fun onNothingSelected(parent: AdapterView<*>?) {
        // no-op
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        activity.viewModel.uiState.update { it.copy(reason = ComplaintReportReason.values()[position]) }
    }

}
