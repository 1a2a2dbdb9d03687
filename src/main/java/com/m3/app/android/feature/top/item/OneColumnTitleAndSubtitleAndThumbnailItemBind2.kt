/*
 * Each invocation sets the bound one-column item's thumbnail view to GONE, then returns true from
 * this no-argument lambda.
 */
package com.m3.app.android.feature.top.item

import androidx.core.view.isGone
import databinding.OneColumnTitleAndSubtitleAndThumbnailItemBinding

class OneColumnTitleAndSubtitleAndThumbnailItemBind2(
    private val viewBinding: OneColumnTitleAndSubtitleAndThumbnailItemBinding
) : () -> Boolean {
    override operator fun invoke(): Boolean = with(viewBinding.thumbnailView) {
        isGone = true
        true
    }
}
