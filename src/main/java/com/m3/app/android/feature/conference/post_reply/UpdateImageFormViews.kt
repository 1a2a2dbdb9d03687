/*
 * Gives each image file to the form view at the same index, and skips views that already hold an
 * equal file; views past the file list are left as they are.
 */
package com.m3.app.android.feature.conference.post_reply

import com.m3.app.android.feature.conference.post_topic.ImageFormView

private suspend fun updateImageFormViews(imageFormViews: List<ImageFormView>, imageFiles: List<image.ImageFile>) {
    for ((index, imageFile) in imageFiles.withIndex()) {
        // There must be at least as many views as files, or this lookup throws.
        val imageFormView = imageFormViews[index]
        if (imageFormView.imageFile != imageFile) {
            imageFormView.imageFile = imageFile
        }
    }
}
