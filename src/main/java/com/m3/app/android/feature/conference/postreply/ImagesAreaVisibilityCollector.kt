/*
 * Shows or hides the images area of the reply screen from a boolean flag.
 */
package com.m3.app.android.feature.conference.postreply

import androidx.core.view.isVisible

internal class ImagesAreaVisibilityCollector(private val activity: PostReplyActivity) {
    suspend fun invoke(visible: Boolean) {
        activity.binding.imagesArea.isVisible = visible
    }
}
