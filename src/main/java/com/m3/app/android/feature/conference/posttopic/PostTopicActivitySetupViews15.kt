/*
 * Turns the activity's back-press callback on whenever a draft has text.
 */
package com.m3.app.android.feature.conference.posttopic

/**
 * [应用层] 订阅标题与内容状态流，在标题或内容任一非空白时启用返回键拦截回调。
 */
class PostTopicActivitySetupViews15(private val activity: PostTopicActivity) {
    operator fun invoke(state: Pair<String, String>) {
        // Whitespace counts as blank, so ("", "  ") disables the callback while ("", "a") enables
        // it.
        activity.backPressedCallback.isEnabled = state.first.isNotBlank() || state.second.isNotBlank()
    }
}
