/*
 * Collector that republishes each received deep-link event as a DeepLinkEvent UI event on the view
 * model, with no handled check of its own.
 */
package com.m3.app.android.feature.community.common

import android.net.Uri
import author.Author
import kotlinx.coroutines.flow.FlowCollector
import ui.Event

/**
 * イベント処理済みフラグをマークするハンドラ
 */
internal class DeepLinkEventHandler(private val model: CommentListViewModel) : FlowCollector<Event<Pair<Author, Uri>>> {
    override suspend fun emit(value: Event<Pair<Author, Uri>>) {
        model.uiEvents.emit(
            Event(
                CommentListViewModel.UiEvent.DeepLinkEvent(
                    value.value.first,
                    value.value.second
                )
            )
        )

        // Set even for events that arrived already handled, after the UI event has been emitted.
        value.handled = true
    }
}
