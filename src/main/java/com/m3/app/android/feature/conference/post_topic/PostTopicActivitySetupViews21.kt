/*
 * Pushes each image file, or null, into the form view at the same index.
 */
package com.m3.app.android.feature.conference.post_topic

import app.image.ImageFile

suspend fun PostTopicActivitySetupViews21(imageFormViews: List<ImageFormView>, files: List<ImageFile?>) {
    // The files list must not be longer than imageFormViews, or the indexing throws.
    files.forEachIndexed { i, file ->
        imageFormViews[i].run {
            if (imageFile != file) {
                imageFile = file
            }
        }
    }
}
