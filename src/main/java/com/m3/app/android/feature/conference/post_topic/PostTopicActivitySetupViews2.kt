/*
 * Shows the progress bar while show is true, and otherwise sets it GONE so it takes no space.
 */
package com.m3.app.android.feature.conference.post_topic

import android.view.View

suspend fun PostTopicActivitySetupViews2(activity: PostTopicActivity, show: Boolean) {
    with(activity.binding) {
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }
}
