/*
 * Runs the tapped mission through the view model's action creator and logs a tap labelled
 * button_mission, but only when no load is in progress.
 */
package unnamed

import com.m3.app.android.feature.dailymission.DailyMissionViewModel
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import kotlin.jvm.internal.FunctionReferenceImpl
import dailymission.DailyMissionMission
import tracking.EopScreen

internal class MissionButtonAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
) : (DailyMissionMission) -> Unit,
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags) {
    override fun invoke(p1: DailyMissionMission) {
        val viewModel = this.receiver as DailyMissionViewModel
        // Ignore taps while a request is already running
        if (!viewModel.isLoading.value) {
            // The flag is set before performMission, so a second tap, such as a double tap, hits
            // the guard above and does nothing.
            viewModel.isLoading.value = true
            viewModel.dailyMissionActionCreator.performMission(p1)
            viewModel.eopLogger.logEvent(EopService.DailyMission, EopAction.Tap, EopScreen.DailyMission, "button_mission")
        }
    }
}
