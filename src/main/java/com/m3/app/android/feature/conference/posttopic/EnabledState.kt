/*
 * Enables or disables the submit button to match the given flag.
 */
package com.m3.app.android.feature.conference.posttopic

private suspend fun PostTopicActivity.applyEnabled(isEnabled: Boolean) {
    binding.submitButton.isEnabled = isEnabled
}
