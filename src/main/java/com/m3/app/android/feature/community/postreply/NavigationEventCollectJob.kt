/*
 * Collects the activity view model's events through NavigationEventFilter into
 * NavigationEventHandler, suspending for as long as that collection runs.
 */
package com.m3.app.android.feature.community.postreply

internal class NavigationEventCollectJob(
    private val activity: PostReplyActivity
) {
    suspend fun run() {
        activity.viewModel
            .events
            .collect(
                NavigationEventFilter(
                    NavigationEventHandler(activity)
                )
            )
    }
}
