/*
 * Redraws the horizontal image strip from a list of bitmaps. Each image is sized by the root
 * layout's current width, and the strip is hidden when the list is empty.
 */
package com.m3.app.android.feature.community.posttopic

import android.graphics.Bitmap
import android.view.View

class HorizontalImagesUpdater(private val activity: PostTopicActivity) {
	suspend operator fun invoke(images: List<Bitmap>) {
		// Clearing first keeps the strip in step with the list instead of piling up images across
		// calls.
		activity.binding.horizontalImagesView.clearImages()
		images.forEach { bitmap ->
			activity.binding.horizontalImagesView.addImage(
				bitmap,
				activity.binding.rootLayout.width,
				PostTopicActivityLambda(activity, 3),
			)
		}

		activity.binding.horizontalImagesView.visibility =
			if (images.isNotEmpty()) View.VISIBLE else View.GONE
	}
}
