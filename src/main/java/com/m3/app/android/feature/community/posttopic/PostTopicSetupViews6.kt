/*
 * Copies the title state into the title field only when they differ, so echoed values don't reset
 * the cursor or refire text watchers.
 */
package com.m3.app.android.feature.community.posttopic

class PostTopicSetupViews6(
    private val activity: PostTopicActivity,
): suspend (String) -> Unit {
    override suspend fun invoke(uiState: String) {
        activity.binding.titleEditText.also { editText ->
            if (editText.text.toString() != uiState) {
                editText.setText(uiState)
            }
        }
    }
}
