/*
 * Shows an error dialog for each unhandled error event from the view model while the activity is
 * at least started. Closing the dialog sends a tap event for the conference error popup.
 */
package com.m3.app.android.feature.conference.postreply

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.tracking.keys.TrackingKey
import com.m3.app.android.feature.common.ext.showErrorDialogWithCallbacks
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.coroutines.CoroutineScope

internal class ErrorEventObserver(private val activity: PostReplyActivity) {
    suspend fun invoke(scope: CoroutineScope) {
        // repeatOnLifecycle cancels collection when the activity drops below STARTED and restarts
        // it on return, so no dialog opens on a stopped screen.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            activity.viewModel.errorEvents.collect {
                // Each error event is shown only once
                if (!it.handled) {
                    val error = it.content as Throwable
                    activity.showErrorDialogWithCallbacks(
                        throwable = error,
                        onCloseClick = { activity.viewModel.eopLogger.sendSimple(EopService.Conference, EopAction.Tap, TrackingKey.AppKey, "popup_conference_error") }
                    )
                    // Marking the event handled stops a restarted collection from showing the same
                    // dialog again.
                    it.handled = true
                }
            }
        }
    }
}
