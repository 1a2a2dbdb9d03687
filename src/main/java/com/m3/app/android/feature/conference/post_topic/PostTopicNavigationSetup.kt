/*
 * Collects navigation events only while the activity is STARTED; repeatOnLifecycle cancels
 * collection on stop and restarts it afterwards.
 */
package com.m3.app.android.feature.conference.post_topic

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class PostTopicNavigationSetup(
    private val activity: PostTopicActivity,
) {

    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            PostTopicNavigationEventsBlock(activity).run()
        }
    }
}
