/*
 * Collects the subscription-checked flag from the view model state into a CheckedStateCollector
 * bound to this activity.
 */
package com.m3.app.android.feature.community.post_topic

import kotlinx.coroutines.flow.map
import tn.h

private suspend fun PostTopicActivity.checkedStateLambda() {
    viewModel.state
        .map { it.isSubscriptionChecked }
        .h()
        .collect(
            CheckedStateCollector(this)
        )
}
