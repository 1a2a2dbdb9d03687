package com.m3.app.android.feature.conference.post_topic

// Only rewrites the field when the text differs, so the cursor is not reset while typing.
internal fun PostTopicActivity.syncTitleText(title: String) {
    // Equal text leaves the field and its selection untouched.
    if (binding.titleEditText.text.toString() != title) {
        binding.titleEditText.setText(title)
    }
}
