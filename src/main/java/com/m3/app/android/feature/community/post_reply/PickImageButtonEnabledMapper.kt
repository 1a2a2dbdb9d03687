/*
 * Adapts a Boolean collector to accept whole UI states, passing on only each state's
 * pickImageButtonEnabled flag.
 */
package com.m3.app.android.feature.community.post_reply

import kotlinx.coroutines.flow.FlowCollector

internal class PickImageButtonEnabledMapper(
    private val upstream: FlowCollector<Boolean>
) : FlowCollector<PostReplyViewModel.UiState> {
    override suspend fun emit(value: PostReplyViewModel.UiState) =
        upstream.emit(value.pickImageButtonEnabled)
}
