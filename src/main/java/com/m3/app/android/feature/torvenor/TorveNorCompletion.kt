/*
 * Completes today's item only when the current screen state is Success holding a
 * NotEmptyTorveNorItem; otherwise nothing happens.
 */
package com.m3.app.android.feature.torvenor

import com.m3.app.android.domain.torvenor.NotEmptyTorveNorItem
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.coroutines.flow.update
import app.tracking.keys.TrackingKey

// ボーナス完了
internal fun completeTorveNor(viewModel: TorveNorViewModel) {
    val torveNorItem =
        (viewModel.uiState.value as? TorveNorState.Success)?.torveNorItem
    if (torveNorItem is NotEmptyTorveNorItem) {
        // isLoading drives isCompleteTorveNorIndicatorVisible in uiState, and the view model's
        // reload and error handlers set it back to false.
        viewModel.isLoading.value = true
        viewModel.torveNorActionCreator.completeTodayTorveNor(torveNorItem)
        viewModel.torveNorEopLogger.sendSimple(
            service = EopService.TorveNor,
            action = EopAction.Tap,
            page = TrackingKey.TorveNor,
            contents = "button_get",
        )
        // Queues the review prompt right after the completion request, without waiting for its
        // result.
        viewModel.events.update { it + TorveNorEvent.InAppReview }
    }
}
