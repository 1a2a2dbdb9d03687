/*
 * Shows an error dialog for each error event from the view model that has not yet been handled.
 * CollectEventCollector drops events already flagged as handled. ErrorCollector shows the dialog
 * and then sets the flag, so emitting the same Event object again does not show a second dialog.
 * ErrorDialogAction is the dialog's action and logs a tap event.
 */
package com.m3.app.android.feature.community.post_reply

import com.m3.app.android.domain.eop.EopEvent
import dialog.showError
import kotlinx.coroutines.flow.FlowCollector
import ui.Event

/**
 * エラーダイアログの表示を設定するための[Flow]コレクタ
 */
internal class PostReplyActivitySetupViews18(private val activity: PostReplyActivity) {

    suspend operator fun invoke() {
        activity.viewModel.errors.collect(
            CollectEventCollector(ErrorCollector(activity)),
        )
    }

    private class CollectEventCollector<T>(private val downstream: FlowCollector<Event<T>>) : FlowCollector<Event<T>> {
        override suspend fun emit(value: Event<T>) {
            // Events that are already handled stop here and never reach the dialog code.
            if (!value.handled) {
                downstream.emit(value)
            }
        }
    }

    /**
     * エラー(Throwable)が通知されるたびにエラーダイアログを表示するための [Flow]コレクタ
     */
    private class ErrorCollector(private val activity: PostReplyActivity) : FlowCollector<Event<Throwable>> {
        override suspend fun emit(value: Event<Throwable>) {
            val errorContent = value.content
            // The handled flag is set only after showError returns, so the event stays unhandled
            // if showError throws.
            activity.showError(errorContent, ErrorDialogAction(activity))
            // イベント処理済みにセット
            value.handled = true
        }
    }

    /**
     * エラーダイアログでのタップをEOPイベントとして記録する [Function]
     */
    private class ErrorDialogAction(private val activity: PostReplyActivity) : () -> Unit {
        override fun invoke() {
            // Each dialog tap logs one TAP event with fixed screen and element identifiers.
            activity.viewModel.context.logEvent(
                EopEvent.TAP,
                "m3comapp_4_3",
                "popup_community_error",
            )
        }
    }
}
