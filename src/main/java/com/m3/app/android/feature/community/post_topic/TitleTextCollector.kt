/*
 * Writes each emitted string into the message field of the given activity, skipping setText when
 * the field already shows that text.
 */
package com.m3.app.android.feature.community.post_topic

import kotlinx.coroutines.flow.FlowCollector

internal class TitleTextCollector(
    private val activity: PostTopicActivity,
): FlowCollector<String> {

    override suspend fun emit(value: String) {

        // update only when the text differs
        if (activity.binding.messageEditText.text.toString() != value) {
            activity.binding.messageEditText.setText(value)
        }
    }

}
