/*
 * Copies each image file onto the form view at the same index, assigning only on change; having
 * fewer views than files makes indexing throw.
 */
package com.m3.app.android.feature.conference.posttopic

import app.image.ImageFile

private suspend fun applyImageFiles(
    imageFormViews: List<ImageFormView>,
    imageFiles: List<ImageFile>,
) {
    imageFiles.forEachIndexed { index, imageFile ->
        val imageFormView = imageFormViews[index]
        if (imageFormView.imageFile != imageFile) {
            imageFormView.imageFile = imageFile
        }
    }
}
