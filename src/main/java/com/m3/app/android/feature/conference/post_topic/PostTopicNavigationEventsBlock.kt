/*
 * Collects the view model's event flow, passing only unconsumed events on to
 * PostTopicNavigationCollector while run stays suspended.
 */
package com.m3.app.android.feature.conference.post_topic

internal class PostTopicNavigationEventsBlock(
    private val activity: PostTopicActivity,
) {

    suspend fun run() {
        activity.viewModel.eventFlow
            .collect(
                UnconsumedEventCollector(
                    PostTopicNavigationCollector(activity)
                )
            )
    }
}
