/*
 * Writes a title into the activity's title field, comparing first so an unchanged value does not
 * trigger another setText.
 */
package com.m3.app.android.feature.conference.posttopic

/**
 * [应用层] 仅在标题文本框内容与新值不同时才更新，避免重复设置文本。
 */
class PostTopicActivitySetupViews10(private val activity: PostTopicActivity) {
    operator fun invoke(title: String) {
        // Comparison is on the plain string, so spans or styling in the current text are ignored.
        if (activity.binding.titleEditText.text.toString() != title) {
            activity.binding.titleEditText.setText(title)
        }
    }
}
