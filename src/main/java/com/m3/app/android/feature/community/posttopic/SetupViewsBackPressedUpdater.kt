/*
 * Enables the back-press callback only while either string in the pair has non-whitespace text, so
 * ("", " ") leaves it disabled.
 */
package com.m3.app.android.feature.community.posttopic

import kotlin.Pair

class SetupViewsBackPressedUpdater(private val activity: PostTopicActivity) {
	suspend operator fun invoke(value: Pair<String, String>) {
		activity.backPressedCallback.isEnabled = value.first.isNotBlank() || value.second.isNotBlank()
	}
}
