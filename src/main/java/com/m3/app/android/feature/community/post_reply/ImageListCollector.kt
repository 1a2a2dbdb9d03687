/*
 * Rebuilds the horizontal image strip from scratch for every list it receives. Each image's
 * listener sends its bitmap back to the view model for removal. The strip is hidden when the list
 * is empty.
 */
package com.m3.app.android.feature.community.post_reply

import android.graphics.Bitmap
import android.view.View
import kotlinx.coroutines.flow.FlowCollector

/** 画像リスト表示. */
internal class ImageListCollector(private val activity: PostReplyActivity) : FlowCollector<List<Bitmap>> {

    /**
     * 画像リスト表示.
     *
     * @param value 選択画像リスト.
     */
    override suspend fun emit(value: List<Bitmap>) {
        activity.binding.let { binding ->
            binding.horizontalImagesView.clearImages()
            // Each bitmap is added at the root view's current width. Its lambda skips any view
            // whose bitmap is null.
            value.forEach { bitmap ->
                binding.horizontalImagesView.addImage(
                    bitmap,
                    activity.binding.root.width,
                    null,
                    PickImageViewListener@{ pickImageView ->
                        pickImageView.imageBitmap?.let {
                            activity.viewModel.removeImage(it)
                        }
                    }
                )
            }
            // With an empty list the strip is set to GONE, so it takes no layout space.
            binding.horizontalImagesView.visibility =
                if (value.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }
}
