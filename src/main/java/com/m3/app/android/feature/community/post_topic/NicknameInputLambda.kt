/*
 * Returns a callback that writes the chosen nickname into view model state, then calls
 * updateSubmitEnabled once the new value is stored.
 */
package com.m3.app.android.feature.community.post_topic

import kotlinx.coroutines.flow.update
import le.NicknameValue

private fun PostTopicActivity.nicknameInputLambda(): (NicknameValue) -> Unit =
    { nicknameValue ->
        viewModel.state.update {
            it.copy(
                selectedNicknameValueType = nicknameValue
            )
        }
        viewModel.updateSubmitEnabled()
    }
