/*
 * Enables or disables the submit button according to enable.
 */
package com.m3.app.android.feature.conference.post_topic

suspend fun PostTopicActivitySetupViews35(activity: PostTopicActivity, enable: Boolean) {
    with(activity.binding) {
        submitButton.isEnabled = enable
    }
}
