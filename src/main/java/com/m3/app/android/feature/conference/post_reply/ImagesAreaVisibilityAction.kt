/*
 * Shows or hides the activity's images area to match the received flag; false sets the view to
 * GONE, not INVISIBLE.
 */
package com.m3.app.android.feature.conference.post_reply

import androidx.core.view.isVisible

class ImagesAreaVisibilityAction(private val activity: PostReplyActivity) : suspend (Boolean) -> Unit {
    override suspend fun invoke(visible: Boolean) {
        activity.binding.imagesArea.isVisible = visible
    }
}
