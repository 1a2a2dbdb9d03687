/*
 * Copies image files onto the image form views by position, assigning a file only where it differs
 * from the view's current one.
 */
package com.m3.app.android.feature.conference.postreply

import app.image.ImageFile
import com.m3.app.android.feature.conference.posttopic.ImageFileView

internal class ImageFileUpdater(private val imageFormViews: List<ImageFileView>) {
    suspend fun invoke(imageFiles: List<ImageFile>) {
        // Every index of imageFiles must exist in imageFormViews, or the lookup throws
        // IndexOutOfBoundsException.
        imageFiles.forEachIndexed { i, imageFile ->
            val imageFormView = imageFormViews[i]
            // Only touch the view when the file actually changed
            if (imageFormView.imageFile != imageFile) {
                imageFormView.imageFile = imageFile
            }
        }
    }
}
