/*
 * Enables or disables the camera and gallery buttons together from each Boolean it receives.
 */
package com.m3.app.android.feature.community.post_reply

import kotlinx.coroutines.flow.FlowCollector

internal class SendButtonEnabledCollector(
    private val activity: PostReplyActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.binding.cameraButton.isEnabled = value
        activity.binding.galleryButton.isEnabled = value
    }
}
