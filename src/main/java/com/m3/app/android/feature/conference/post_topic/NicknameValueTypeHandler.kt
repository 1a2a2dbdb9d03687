/*
 * Stores a chosen nickname value type in view-model state, then has the view model recompute
 * whether submit is enabled.
 */
package com.m3.app.android.feature.conference.post_topic

import kotlinx.coroutines.flow.update
import nickname.NicknameValueType

class NicknameValueTypeHandler(private val activity: PostTopicActivity) {
    private val nicknameValueTypeChange = { type: NicknameValueType ->
        activity.viewModel.state.update { it.copy(selectedNicknameValueType = type) }
        activity.viewModel.updateSubmitEnabled()
    }
}
