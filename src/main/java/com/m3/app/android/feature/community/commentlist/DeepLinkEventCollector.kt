/*
 * Turns each incoming deep-link event into a screen event that carries only the destination and
 * drops the Uri, then marks the incoming event handled so unhandled-only collectors skip it.
 */
package com.m3.app.android.feature.community.commentlist

import android.net.Uri
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.feature.community.commentlist.CommentListViewModel.Event
import com.m3.app.android.util.ConsumableEvent
import kotlin.Pair
import kotlinx.coroutines.flow.FlowCollector

internal class DeepLinkEventCollector(
    private val model: CommentListViewModel
) : FlowCollector<ConsumableEvent<Pair<DeepLinkDestination, Uri>>> {
    override suspend fun emit(value: ConsumableEvent<Pair<DeepLinkDestination, Uri>>) {
        val (dest, _) = value.content
        model.events.emit(ConsumableEvent(Event.DeepLink(dest)))
        // Set only after the emit returns, so an emit that throws leaves the event unhandled.
        value.handled = true
    }
}
