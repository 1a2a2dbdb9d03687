/*
 * Feeds the view model's submit-enabled flag, after h, into a SubmitButtonEnabledStateCollector
 * that toggles the button.
 */
package com.m3.app.android.feature.community.post_topic

import kotlinx.coroutines.flow.map
import tn.h

private suspend fun PostTopicActivity.enabledStateLambda() {
    viewModel.state
        .map { it.isSubmitButtonEnabled }
        .h()
        .collect(
            SubmitButtonEnabledStateCollector(this)
        )
}
