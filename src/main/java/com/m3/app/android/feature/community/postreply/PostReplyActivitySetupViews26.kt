/*
 * Enables or disables the submit button to match each Boolean value it receives.
 */
package com.m3.app.android.feature.community.postreply

class PostReplyActivitySetupViews26(private val activity: PostReplyActivity) : suspend (Boolean) -> Unit {
    override suspend fun invoke(enabled: Boolean) {
        activity.binding.submitButton.isEnabled = enabled
    }
}
