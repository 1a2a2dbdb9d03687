/*
 * Applies one enabled flag to both submit buttons, so the primary and secondary buttons change
 * together.
 */
package com.m3.app.android.feature.community.posttopic

class SubmitButtonUpdater(private val activity: PostTopicActivity) {
	suspend operator fun invoke(enabled: Boolean) {
		activity.binding.submitButton.isEnabled = enabled
		activity.binding.secondarySubmitButton.isEnabled = enabled
	}
}
