/*
 * Enables or disables the reply screen's submit button.
 */
package com.m3.app.android.feature.conference.post_reply

private suspend fun PostReplyActivity.setSubmitEnabled(enabled: Boolean) {
    binding.submitButton.isEnabled = enabled
}
