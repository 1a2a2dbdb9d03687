/*
 * Writes a message from state into the message field and enables the back-press callback only
 * while the message has visible text.
 */
package com.m3.app.android.feature.conference.post_reply

class MessageTextAction(private val activity: PostReplyActivity) : suspend (String) -> Unit {
    override suspend fun invoke(message: String) {
        // Calling setText only when the text differs keeps the cursor position and avoids
        // triggering text watchers again.
        message.takeUnless { it == activity.binding.messageEditText.text.toString() }
            ?.let { activity.binding.messageEditText.setText(it) }
        // For example, "  " disables the callback and "a" enables it.
        activity.backPressedCallback.isEnabled = message.isNotBlank()
    }
}
