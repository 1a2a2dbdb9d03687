/*
 * Writes each Boolean from the subscription flow straight onto the activity's subscription
 * checkbox, with no filtering.
 */
package com.m3.app.android.feature.community.post_reply

import kotlinx.coroutines.flow.FlowCollector

/** ViewModel購読チェックボックスを見た目に反映. */
internal class CheckedCollector(private val activity: PostReplyActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.binding.subscriptionCheckBox.isChecked = value
    }
}
