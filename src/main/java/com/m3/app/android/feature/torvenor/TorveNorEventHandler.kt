/*
 * Dispatches one queued event: an ErrorEvent passes its exception to onShowError and InAppReview
 * calls onShowInAppReview. Each is then removed from the view model's events list by key, so the
 * list no longer holds it.
 */
package com.m3.app.android.feature.torvenor

import com.m3.app.android.domain.common.AppException

internal suspend fun TorveNorEvent.handle(
    model: TorveNorViewModel,
    onShowError: (AppException) -> Unit,
    onShowInAppReview: () -> Unit,
) {
    val event = this
    val viewModel = model
    val currentShowError = onShowError
    val currentShowInAppReview = onShowInAppReview
    when (event) {
        is TorveNorEvent.ErrorEvent -> {
            // エラーを表示する
            currentShowError(event.exception)
            viewModel.removeEvent(event)
        }

        is TorveNorEvent.InAppReview -> {
            // アプリ内レビュー
            currentShowInAppReview()
            viewModel.removeEvent(event)
        }
    }
}
