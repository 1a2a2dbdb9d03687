package com.m3.app.android.feature.conference.report

import android.view.View
import android.widget.AdapterView
import com.m3.app.android.domain.conference.ConferenceAbuseType
import kotlinx.coroutines.flow.update

internal class ReportComplaintSpinnerListener(private val activity: ReportComplaintActivity) :
    AdapterView.OnItemSelectedListener {

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
    ) {
        // Position maps directly to the enum's declaration order, so the spinner entries must
        // match ConferenceAbuseType.entries one-for-one or the wrong reason is stored.
        activity.viewModel.state.update { it.copy(reason = ConferenceAbuseType.entries[position]) }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
