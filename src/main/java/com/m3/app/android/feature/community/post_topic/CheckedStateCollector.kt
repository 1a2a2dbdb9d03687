/*
 * Copies each emitted Boolean onto the activity's checkBox, so the box follows the collected flow.
 */
package com.m3.app.android.feature.community.post_topic

import kotlinx.coroutines.flow.FlowCollector

class CheckedStateCollector(private val activity: PostTopicActivity) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        activity.binding.checkBox.isChecked = value
    }
}
