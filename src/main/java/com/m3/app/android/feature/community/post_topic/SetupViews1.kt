/*
 * Collects the view-model state into NicknameCollector, passing only non-null nicknameState values
 * and skipping any that equal the one before.
 */
package com.m3.app.android.feature.community.post_topic

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull

class SetupViews1(private val activity: PostTopicActivity) {

    suspend operator fun invoke() {
        activity.viewModel.state
            .mapNotNull { it.nicknameState }
            .distinctUntilChanged()
            .collect(NicknameCollector(activity))
    }
}
