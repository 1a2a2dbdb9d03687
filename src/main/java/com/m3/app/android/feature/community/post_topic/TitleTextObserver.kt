/*
 * Feeds the state's message into the message field, skipping consecutive repeated messages.
 */
package com.m3.app.android.feature.community.post_topic

import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun PostTopicActivity.observeTitleText() {
    TitleTextFlow(viewModel.state).distinctUntilChanged().collect(TitleTextCollector(this))
}
