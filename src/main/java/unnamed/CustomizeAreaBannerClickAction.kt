/*
 * Handles a tap on an in-house banner by queueing a NavigateToCustomizeArea event that carries the
 * banner, recording the click with the banner tracker and logging a tap labelled customize_area.
 * DailyMissionEventHandling later passes the event's payload to the customize-area navigation
 * callback.
 */
package unnamed

import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.feature.dailymission.DailyMissionEvent
import com.m3.app.android.feature.dailymission.DailyMissionViewModel
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.update
import tracking.EopScreen

internal class CustomizeAreaBannerClickAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
) : (InHouseBanner) -> Unit,
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags) {
    override fun invoke(p1: InHouseBanner) {
        val viewModel = this.receiver as DailyMissionViewModel
        viewModel.events.update { it + DailyMissionEvent.NavigateToCustomizeArea(p1) }
        // This click count pairs with the impression that CustomizeAreaViewAction records for the
        // same banner.
        viewModel.inHouseBannerTracker.trackClick(p1)
        viewModel.eopLogger.logEvent(EopService.DailyMission, EopAction.Tap, EopScreen.DailyMission, "customize_area")
    }
}
