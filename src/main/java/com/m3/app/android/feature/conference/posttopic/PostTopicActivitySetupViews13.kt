/*
 * Writes a content string into the activity's message field, skipping setText when the text
 * already matches.
 */
package com.m3.app.android.feature.conference.posttopic

/**
 * [应用层] 仅在内容输入框的文本与新值不同时才更新，避免重复设置文本。
 */
class PostTopicActivitySetupViews13(private val activity: PostTopicActivity) {
    operator fun invoke(content: String) {
        // Skipping an equal write leaves the cursor and any text watchers undisturbed.
        if (activity.binding.message.text.toString() != content) {
            activity.binding.message.setText(content)
        }
    }
}
