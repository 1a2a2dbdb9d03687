/*
 * Feeds pickImageButtonEnabled from each state into EnabledStateCollector; distinctUntilChanged
 * means the button and icon change only when the flag flips.
 */
package com.m3.app.android.feature.community.post_topic

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class SetupViews12(private val activity: PostTopicActivity) {

    suspend operator fun invoke() {
        activity.viewModel.state
            .map { it.pickImageButtonEnabled }
            .distinctUntilChanged()
            .collect(EnabledStateCollector(activity))
    }
}
