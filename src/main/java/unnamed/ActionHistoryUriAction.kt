/*
 * Takes a Uri, queues a NavigateToWebView event on the bound view model and logs a tap labelled
 * action_history. DailyMissionEventHandling later consumes that event by calling the web-view
 * callback and removing it.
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

internal class ActionHistoryUriAction(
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
        // update re-runs the append until its compare-and-set succeeds, so events added
        // concurrently are not lost.
        viewModel.events.update { it + DailyMissionEvent.NavigateToWebView(p1) }
        viewModel.eopLogger.logEvent(EopService.DailyMission, EopAction.Tap, EopScreen.DailyMission, "action_history")
    }
}
