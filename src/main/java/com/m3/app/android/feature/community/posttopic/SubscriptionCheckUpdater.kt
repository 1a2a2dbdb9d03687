/*
 * Copies the subscription flag into the subscription checkbox's checked state.
 */
package com.m3.app.android.feature.community.posttopic

class SubscriptionCheckUpdater(private val activity: PostTopicActivity) {
	suspend operator fun invoke(checked: Boolean) {
		activity.binding.subscriptionCheckBox.isChecked = checked
	}
}
