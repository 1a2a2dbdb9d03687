/*
 * Enables or disables both the image picker and camera buttons together from one flag.
 */
package com.m3.app.android.feature.community.postreply

class SendEnabledUpdater(
    private val activity: PostReplyActivity
) {
    suspend fun update(enabled: Boolean) {
        activity.binding.imagePickerButton.isEnabled = enabled
        activity.binding.cameraButton.isEnabled = enabled
    }
}
