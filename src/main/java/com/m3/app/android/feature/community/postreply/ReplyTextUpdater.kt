package com.m3.app.android.feature.community.postreply

class ReplyTextUpdater(
    private val activity: PostReplyActivity
) {
    suspend fun update(text: String) {
        // Only overwrite the field when its content differs from the state.
        if (activity.binding.replyEditText.getText().toString() != text) {
            // Skipping equal text avoids resetting the cursor and re-firing text watchers on each
            // state echo.
            activity.binding.replyEditText.setText(text)
        }
        // The back callback is active only when the text holds a non-whitespace character.
        activity.backCallback.isEnabled = text.isNotBlank()
    }
}
