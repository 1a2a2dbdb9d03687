/*
 * Republishes each deep-link event as a view-model DeepLink event that carries the pair's second
 * element.
 */
package com.m3.app.android.feature.conference.comment_list

import com.m3.app.android.domain.deeplink.DeepLink
import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.FlowCollector

internal class DeepLinkEventCollector(private val viewModel: CommentListViewModel) :
    FlowCollector<Event<Pair<*, DeepLink>>> {
    override suspend fun emit(value: Event<Pair<*, DeepLink>>) {
        viewModel._event.emit(Event(CommentListViewModel.Event.DeepLink(value.value.second)))
        // Runs only after the emit returns, so an emit that throws leaves the event unhandled.
        value.handled = true
    }
}
