package com.m3.app.android.feature.conference.comment_list

// Suspends until cancelled, since the shared flow never completes.
internal suspend fun CommentListViewModel.collectDeepLinks() {
    // The filter runs before the collector, so handled events never reach the view model.
    this.deepLinkStore.events
        .collect(
            UnhandledEventFilter(
                DeepLinkEventCollector(
                    this
                )
            )
        )
}
