/*
 * Shows the text of each emitted nickname value in the nickname field.
 */
package com.m3.app.android.feature.community.post_reply

import kotlinx.coroutines.flow.FlowCollector
import nickname.NicknameValue

class TitleCollector(private val activity: PostReplyActivity) : FlowCollector<NicknameValue> {
    override suspend fun emit(value: NicknameValue) {
        // Unlike the message collector, every emission rewrites the field.
        activity.binding.nicknameText.setText(value.nickname.text)
    }
}
