/*
 * Sets the subscription checkbox to match the subscribed flag.
 */
package com.m3.app.android.feature.conference.post_topic

suspend fun PostTopicActivitySetupViews32(activity: PostTopicActivity, subscribed: Boolean) {
    with(activity.binding) {
        subscriptionCheckBox.isChecked = subscribed
    }
}
