/*
 * Suspends while forwarding each not-yet-handled deep-link event from the store to the comment
 * list view model.
 */
package com.m3.app.android.feature.community.commentlist

import com.m3.app.android.domain.deeplink.DeepLinkStore

class DeepLinkObserver(
    private val deepLinkStore: DeepLinkStore,
    private val model: CommentListViewModel
) {
    suspend operator fun invoke() {
        UnhandledEventFlow(deepLinkStore.events).collect(DeepLinkEventCollector(model))
    }
}
