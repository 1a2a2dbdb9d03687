/*
 * Enables or disables the submit button to match each boolean it receives.
 */
package com.m3.app.android.feature.community.posttopic

class PostTopicSetupViews28(
    private val activity: PostTopicActivity,
): suspend (Boolean) -> Unit {
    override suspend fun invoke(enabled: Boolean) {
        activity.binding.submitButton.isEnabled = enabled
    }
}
