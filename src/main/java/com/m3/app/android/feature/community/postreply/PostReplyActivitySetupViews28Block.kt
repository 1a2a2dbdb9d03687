/*
 * Collects the view model's error events through a chain: PostReplyActivityCollectEventCollector
 * drops events already handled and passes the rest to ErrorEventCollector, which shows the dialog.
 */
package com.m3.app.android.feature.community.postreply

import kotlinx.coroutines.CoroutineScope

class PostReplyActivitySetupViews28Block(private val activity: PostReplyActivity) : suspend (CoroutineScope) -> Unit {
    public override suspend fun invoke(scope: CoroutineScope) {
        val collector = ErrorEventCollector<Throwable>(activity)
        val emitter = PostReplyActivityCollectEventCollector<Throwable>(collector)
        activity.viewModel.errorEvents.collect(emitter)
    }
}
