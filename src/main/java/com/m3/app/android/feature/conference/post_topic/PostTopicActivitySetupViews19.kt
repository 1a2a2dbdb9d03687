/*
 * Shows the image area when show is true, and otherwise sets it GONE so it takes no layout space.
 */
package com.m3.app.android.feature.conference.post_topic

import android.view.View

suspend fun PostTopicActivitySetupViews19(activity: PostTopicActivity, show: Boolean) {
    with(activity.binding) {
        imagesArea.visibility = if (show) View.VISIBLE else View.GONE
    }
}
