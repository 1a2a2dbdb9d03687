/*
 * Writes a given message into the activity's preview text view, replacing whatever text it showed
 * before.
 */
package com.m3.app.android.feature.conference.postreply

internal class SetupViews6(private val activity: PostReplyActivity) {
    operator fun invoke(message: String) {
        activity.binding.previewPreviewText.text = message
    }
}
