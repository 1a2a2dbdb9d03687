package com.m3.app.android.feature.conference.post_topic

// The back callback is active as long as either input has content.
internal fun PostTopicActivity.updateBackCallback(conditions: Pair<String, String>) {
    // Whitespace-only input counts as empty and leaves the callback disabled.
    backPressedCallback.isEnabled =
        conditions.first.isNotBlank() || conditions.second.isNotBlank()
}
