/*
 * Feeds each state's images into ImagesCollector; distinctUntilChanged skips equal lists, so the
 * strip is rebuilt only when they differ.
 */
package com.m3.app.android.feature.community.post_topic

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class SetupViews13(private val activity: PostTopicActivity) {

    suspend operator fun invoke() {
        activity.viewModel.state
            .map { it.images }
            .distinctUntilChanged()
            .collect(ImagesCollector(activity))
    }
}
