/*
 * Handles a tap on a job position. It appends a NavigateToDetail event to eventState, which
 * handleCareerTopEvent turns into the detail navigation, and then sends an Eop tap with detail
 * "item".
 */
package com.m3.app.android.feature.career.top

import career.model.CareerListItem
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import app.tracking.keys.TrackingKey
import kotlinx.coroutines.flow.update

internal class JobPositionSelectHandler(
    private val receiver: CareerTopViewModel,
) : Function1<CareerListItem.JobPosition, Unit> {
    override fun invoke(jobPosition: CareerListItem.JobPosition) {
        receiver.eventState.update { it + CareerTopEvent.NavigateToDetail(jobPosition) }
        receiver.careerEopLogger.sendSimple(EopService.Career, EopAction.Tap, TrackingKey.CareerTop, "item")
    }
}
