/*
 * Logs a tap with contents "history_clear", then sets _shouldShowDialog to true; the history
 * itself is cleared only by clearHistories.
 */
package com.m3.app.android.feature.common.compose.component.browsinghistory

import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.coroutines.flow.update
import app.tracking.keys.TrackingKey

internal fun BrowsingHistoryViewModel.showClearDialog() {
    eopLogger.sendSimple(
        service = EopService.BrowsingHistory,
        action = EopAction.Tap,
        page = TrackingKey.BrowsingHistoryKey,
        contents = "history_clear"
    )
    // The dialog flag is reset by hideClearDialog, dismissClearDialog or clearHistories.
    _shouldShowDialog.update { true }
}
