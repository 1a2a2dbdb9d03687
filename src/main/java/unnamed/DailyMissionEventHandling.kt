/*
 * Dispatches one pending daily-mission event to the matching UI callback and then removes it from
 * the view model, so it is not handled again on the next pass. Each of the four branches calls its
 * callback before removeEvent.
 */
package unnamed

import android.net.Uri
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.feature.dailymission.DailyMissionEvent
import com.m3.app.android.feature.dailymission.DailyMissionViewModel

internal suspend fun DailyMissionEventHandling(
    event: DailyMissionEvent,
    viewModel: DailyMissionViewModel,
    currentDismiss: () -> Unit,
    currentNavigateToCustomizeArea: (HasDetailUrl) -> Unit,
    currentNavigateToWebView: (Uri) -> Unit,
    currentShowError: (exception: AppException) -> Unit,
) {
    // If a callback throws, removeEvent is skipped and the event stays pending.
    when (event) {
        is DailyMissionEvent.ShowError -> {
            currentShowError(event.exception)
            viewModel.removeEvent(event = event)
        }
        is DailyMissionEvent.Reset -> {
            currentDismiss()
            viewModel.removeEvent(event = event)
        }
        is DailyMissionEvent.NavigateToCustomizeArea -> {
            currentNavigateToCustomizeArea(event.customizeAreaNavigatable)
            viewModel.removeEvent(event = event)
        }
        is DailyMissionEvent.NavigateToWebView -> {
            currentNavigateToWebView(event.uri)
            viewModel.removeEvent(event = event)
        }
    }
}
