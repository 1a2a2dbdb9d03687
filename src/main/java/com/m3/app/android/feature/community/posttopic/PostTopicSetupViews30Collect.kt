/*
 * Collects the view model's error flow through the handled-event filter into the popup collector,
 * suspending until the lifecycle block cancels it.
 */
package com.m3.app.android.feature.community.posttopic

import kotlinx.coroutines.CoroutineScope

class PostTopicSetupViews30Collect(
    private val activity: PostTopicActivity,
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // エラー通知処理（Flowとして連続的に入ってくるので collect する）
        activity.viewModel.errors.collect(
            PostTopicCollectEventCollector(
                ErrorEventCollector(activity)
            )
        )
    }
}
