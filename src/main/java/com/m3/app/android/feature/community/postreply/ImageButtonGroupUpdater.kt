/*
 * Shows or hides the activity's image group; GONE rather than INVISIBLE means the hidden group
 * frees its layout space.
 */
package com.m3.app.android.feature.community.postreply

import android.view.View

class ImageButtonGroupUpdater(
    private val activity: PostReplyActivity
) {
    suspend fun update(visible: Boolean) {
        activity.binding.imageGroup.visibility =
            if (visible) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }
}
