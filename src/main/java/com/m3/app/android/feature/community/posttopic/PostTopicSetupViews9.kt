/*
 * Copies the body state into the body field only when they differ, so echoed values don't reset
 * the cursor or refire text watchers.
 */
package com.m3.app.android.feature.community.posttopic

class PostTopicSetupViews9(
    private val activity: PostTopicActivity,
): suspend (String) -> Unit {
    override suspend fun invoke(uiState: String) {
        activity.binding.bodyEditText.also { editText ->
            if (editText.text.toString() != uiState) {
                editText.setText(uiState)
            }
        }
    }
}
