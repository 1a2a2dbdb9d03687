/*
 * Sets the switch toggle's checked state to each Boolean value it receives.
 */
package com.m3.app.android.feature.community.postreply

class PostReplyActivitySetupViews23(private val activity: PostReplyActivity) : suspend (Boolean) -> Unit {
    override suspend fun invoke(value: Boolean) {
        activity.binding.switchToggle.isChecked = value
    }
}
