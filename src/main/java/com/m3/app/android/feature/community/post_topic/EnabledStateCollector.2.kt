/*
 * Flow collector that copies each emitted Boolean onto the activity's submit button enabled state.
 */
package com.m3.app.android.feature.community.post_topic

import kotlinx.coroutines.flow.FlowCollector

class SubmitButtonEnabledStateCollector(
    private val activity: PostTopicActivity
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        with(activity) {
            binding.submitButton.isEnabled = value
        }
    }
}
