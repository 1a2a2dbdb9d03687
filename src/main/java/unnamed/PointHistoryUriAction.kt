/*
 * Queues a NavigateToWebView event for the given Uri and logs a tap labelled point_history.
 * DailyMissionEventHandling later opens the web view and removes the event.
 */
package unnamed

import android.net.Uri
import com.m3.app.android.feature.dailymission.DailyMissionEvent
import com.m3.app.android.feature.dailymission.DailyMissionViewModel
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.update
import tracking.EopScreen

internal class PointHistoryUriAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
) : (Uri) -> Unit,
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags) {
    override fun invoke(p1: Uri) {
        val viewModel = this.receiver as DailyMissionViewModel
        // This is the same event type that ActionHistoryUriAction and ActionTutorialUriAction
        // queue; only the logged label tells them apart.
        viewModel.events.update { it + DailyMissionEvent.NavigateToWebView(p1) }
        viewModel.eopLogger.logEvent(EopService.DailyMission, EopAction.Tap, EopScreen.DailyMission, "point_history")
    }
}
