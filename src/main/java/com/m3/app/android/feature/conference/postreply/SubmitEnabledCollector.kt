/*
 * Enables or disables the reply screen's submit button from a flag.
 */
package com.m3.app.android.feature.conference.postreply

internal class SubmitEnabledCollector(private val activity: PostReplyActivity) {
    suspend fun invoke(enabled: Boolean) {
        activity.binding.submitButton.isEnabled = enabled
    }
}
