/*
 * Shows a list of bitmaps in the horizontal images view, each added with the root view's width and
 * an ImageRemovalListener, and hides the view when the list is empty.
 */
package com.m3.app.android.feature.community.postreply

import android.graphics.Bitmap
import androidx.core.view.isVisible

class PostReplyActivitySetupViews20(private val activity: PostReplyActivity) : suspend (List<Bitmap>) -> Unit {
    override suspend fun invoke(images: List<Bitmap>) {
        // Clearing first means each new list replaces the shown images instead of being appended
        // to them.
        activity.binding.horizontalImagesView.clearImages()
        images.forEach { bitmap ->
            activity.binding.horizontalImagesView.addImage(bitmap, activity.binding.root.width, ImageRemovalListener(activity))
        }
        activity.binding.horizontalImagesView.isVisible = images.isNotEmpty()
    }
}
