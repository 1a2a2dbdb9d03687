/*
 * Rebuilds the horizontal image strip from each emitted bitmap list and hides the strip when the
 * list is empty.
 */
package com.m3.app.android.feature.community.post_topic

import android.graphics.Bitmap
import android.view.View

import kotlinx.coroutines.flow.FlowCollector

class ImagesCollector(private val activity: PostTopicActivity) : FlowCollector<List<Bitmap>> {

    override suspend fun emit(value: List<Bitmap>) {
        // Clearing first makes each emission replace the strip rather than append to it.
        activity.binding.horizontalImagesView.clear()
        // Each image view removes its bitmap from the state when its callback fires.
        value.forEach { bitmap ->
            activity.binding.horizontalImagesView.addImage(bitmap, activity.binding.rootLayout.width, null) { it.getImageBitmap()?.let { bitmap -> activity.viewModel.removeImage(bitmap) } }
        }
        // GONE, unlike INVISIBLE, leaves no layout space when nothing is picked.
        activity.binding.horizontalImagesView.visibility = if (value.isNotEmpty()) View.VISIBLE else View.GONE
    }
}
