/*
 * Sets the subscription checkbox to the given checked state.
 */
package com.m3.app.android.feature.conference.posttopic

private suspend fun PostTopicActivity.applySubscriptionChecked(checked: Boolean) {
    binding.subscriptionCheck.isChecked = checked
}
