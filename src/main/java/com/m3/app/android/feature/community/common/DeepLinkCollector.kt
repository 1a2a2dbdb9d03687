/*
 * Relays unhandled deep-link events from the store to the view model as DeepLinkEvent UI events,
 * then marks each one handled.
 */
package com.m3.app.android.feature.community.common

import com.m3.app.android.domain.deeplink.DeepLinkStore
import kotlinx.coroutines.flow.filter
import ui.Event

internal class DeepLinkCollector(
    private val deepLinkStore: DeepLinkStore,
    private val model: CommentListViewModel
) {
    suspend fun collectDeepLinks() {
        deepLinkStore
            .deepLinkEvents
            .filter { event -> !event.handled } // handled が false のイベントのみ処理する
            .collect { event ->
                model.uiEvents.emit(
                    Event(
                        CommentListViewModel.UiEvent.DeepLinkEvent(
                            event.value.first,
                            event.value.second
                        )
                    )
                )

                // Marked only after the emit returns, so collections that filter on handled skip
                // this event afterwards.
                event.handled = true
            }
    }
}
