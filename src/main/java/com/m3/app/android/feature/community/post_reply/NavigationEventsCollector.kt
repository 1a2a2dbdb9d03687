package com.m3.app.android.feature.community.post_reply

internal class NavigationEventsCollector(
    private val activity: PostReplyActivity
) {
    /**
     * Suspends while viewEvents keeps emitting; one StateEventCollector is reused for every
     * unhandled event.
     */
    suspend fun collect() {
        val collector = StateEventCollector(activity)
        activity.viewModel.viewEvents.collect { event ->
            // Events that were already handled are not passed on
            if (!event.handled) {
                collector.emit(event)
            }
        }
    }
}
