/*
 * Applies each emitted Boolean to both the pick-image button and its icon, so the two are always
 * enabled or disabled together.
 */
package com.m3.app.android.feature.community.post_topic

import kotlinx.coroutines.flow.FlowCollector

class EnabledStateCollector(private val activity: PostTopicActivity) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        activity.binding.pickImageButton.isEnabled = value
        activity.binding.pickImageIcon.isEnabled = value
    }
}
