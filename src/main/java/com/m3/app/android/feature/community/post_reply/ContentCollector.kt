/*
 * Writes each emitted message into the activity's message edit field.
 */
package com.m3.app.android.feature.community.post_reply

import kotlinx.coroutines.flow.FlowCollector

class ContentCollector(private val activity: PostReplyActivity) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Equal text is skipped, so the field is not rewritten with what it already holds.
        if (value != activity.binding.messageEdit.text.toString()) {
            activity.binding.messageEdit.setText(value)
        }
    }
}
