/*
 * Creates PostTopicViewModel from its Factory with the activity's theme pickup id, or null when
 * that is unset.
 */
package com.m3.app.android.feature.conference.post_topic

class ThemePickupViewModelCreator(private val activity: PostTopicActivity) {
    private val viewModelCreator = { creator: PostTopicViewModel.Factory ->
        creator.create(activity.themePickupId.value?.value)
    }
}
