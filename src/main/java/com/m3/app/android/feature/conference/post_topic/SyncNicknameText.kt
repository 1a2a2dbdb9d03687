package com.m3.app.android.feature.conference.post_topic

// Only rewrites the field when the text differs, so the cursor is not reset while typing.
internal fun PostTopicActivity.syncNicknameText(nickname: String) {
    // Compares plain strings, so formatting or span differences alone never trigger setText.
    if (binding.nicknameEditText.text.toString() != nickname) {
        binding.nicknameEditText.setText(nickname)
    }
}
