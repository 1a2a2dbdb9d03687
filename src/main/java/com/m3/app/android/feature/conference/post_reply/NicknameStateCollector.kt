/*
 * Collects nickname states from a flow and hands each one to the activity's nickname view through
 * setNicknameState.
 */
package com.m3.app.android.feature.conference.post_reply

import com.m3.app.android.domain.common.NicknameState
import kotlinx.coroutines.flow.FlowCollector

class NicknameStateCollector(private val activity: PostReplyActivity) : FlowCollector<NicknameState> {
    override suspend fun emit(value: NicknameState) {
        activity.binding.nicknameView.setNicknameState(value)
    }
}
