package com.m3.app.android.feature.conference.postreply

// Only replaces the field's text when it differs from the given message.
internal fun PostReplyActivity.updateMessage(message: String) {
    // Skipping an equal setText keeps the cursor from jumping while typing.
    if (binding.message.text.toString() != message) {
        binding.message.setText(message)
    }
    // Back-press handling is enabled only when the draft has non-blank text.
    backPressedCallback.isEnabled = message.isNotBlank()
}
