/*
 * Removes an image from the reply screen's state when its view asks to drop it. The button for
 * picking images stays enabled only while fewer than three images remain. The bitmap comes from
 * the view, and the activity's view model state is rewritten in a compare-and-set retry loop.
 */
package com.m3.app.android.feature.community.postreply

import android.graphics.Bitmap
import app.view.images.ImageItemView

class ImageRemovalListener(
        val activity: PostReplyActivity,
) : Function1<ImageItemView, Unit> {

        override fun invoke(imageItemView: ImageItemView) {
            imageItemView.imageBitmap?.let { bitmap ->
                val model = activity.viewModel
                val stateFlow = model.state
                while (true) {
                    val currentState = stateFlow.value
                    val images = stateFlow.value.images
                    val newList = ArrayList<Bitmap>()
                    for (img in images) {
                        // Every entry not equal to the removed bitmap is kept, so every entry
                        // equal to it is dropped.
                        if (img != bitmap) newList.add(img)
                    }
                    val updated = currentState.copy(
                        images = newList,
                        pickImageButtonEnabled = newList.size < 3
                    )
                    // If another write changed the state since it was read, the list is rebuilt
                    // from the fresh value and the set is tried again.
                    if (stateFlow.compareAndSet(currentState, updated)) break
                }
            }
        }
}
