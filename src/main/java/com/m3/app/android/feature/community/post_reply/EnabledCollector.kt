/*
 * Writes each emitted Boolean onto the activity's submit button enabled state; no filtering
 * happens here.
 */
package com.m3.app.android.feature.community.post_reply

import kotlinx.coroutines.flow.FlowCollector

/** ViewModel送信ボタン有効状態をViewに反映. */
internal class EnabledCollector(private val activity: PostReplyActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.binding.submitButton.isEnabled = value
    }
}
