/*
 * Pushes each emitted nickname state into the activity's nickname form view, so the form always
 * shows the latest state.
 */
package com.m3.app.android.feature.community.post_topic

import com.m3.app.android.domain.common.NicknameState
import kotlinx.coroutines.flow.FlowCollector

class NicknameCollector(private val activity: PostTopicActivity) : FlowCollector<NicknameState> {
  override suspend fun emit(value: NicknameState) {
    activity.binding.nicknameFormView.setNicknameState(value)
  }
}
