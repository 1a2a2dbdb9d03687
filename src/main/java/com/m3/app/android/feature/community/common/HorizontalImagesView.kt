/*
 * Lays out a horizontal row of images with a spacer view between neighbours, and resizes every
 * image whenever one is added. addImageView and addBitmap set the tap and remove listeners, add a
 * spacer when the row already holds a child, add the image, then reflow all the images. The images
 * share one width that shrinks as their count rises, and ImageSizer gives each its height.
 */
package com.m3.app.android.feature.community.common

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import app.layout.binding.SplitPanelBinding
import app.view.images.ImageItemView
import kotlin.math.max
import kotlin.math.min

class HorizontalImagesView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0, 0) {
    /**
     * Nothing is inflated until binding is first read, and passing this view as the parent
     * attaches the panel to it.
     */
    private val bindingLazy = lazy {
        SplitPanelBinding.inflate(LayoutInflater.from(context), this)
    }

    private val binding: SplitPanelBinding by bindingLazy

    // Image views alternate with spacer views, so round up to count only the images.
    private val imageChildCount: Int
        get() = (binding.imagesArea.childCount + 1) / 2

    /**
     * Filtering by type leaves the spacer views out.
     */
    private val imageViews: List<ImageItemView>
        get() {
            val sequence = binding.imagesArea.children.filterIsInstance<ImageItemView>()
            return sequence.toList()
        }

    object ImageSizer {
        // Scales the height to dstWidth keeping the aspect ratio, clamped to [dstWidth / 1.5, dstWidth * 1.5].
        fun clampedSize(srcHeight: Int, srcWidth: Int, dstWidth: Int): Int {
            if (srcWidth == 0) {
                return 0;
            }
            // Integer math truncates: a source 300 high and 400 wide, scaled to width 390, gives
            // 292, which lies inside [260, 585] and is kept.
            val dstHeight = srcHeight * dstWidth / srcWidth
            return max(dstWidth / 1.5f, min(dstWidth * 1.5f, dstHeight.toFloat()))
                .toInt()
        }
    }

    private fun setLayoutImageViews(maxImageWidth: Int) {
        val imageViews = imageViews
        if (imageViews.isEmpty())
            return
        val divider = this.imageViews.size
        // The ratio is chosen by image count, capped at three, so maxImageWidth 1000 with two
        // images makes each 390 wide.
        val dstWidth = if (divider < 1) 0 else (maxImageWidth * imageRatios[min(divider, 3) - 1]).toInt()
        imageViews.forEach { view ->
            val lp = view.layoutParams
            // The view's current layout size supplies the aspect ratio and is then replaced, so
            // the next reflow starts from this result.
            val dstHeight = ImageSizer.clampedSize(lp.height, lp.width, dstWidth)
            view.layoutParams = LayoutParams(dstWidth, dstHeight)
        }
    }

    fun addImageView(imageView: ImageItemView, maxImageWidth: Int, item: (() -> Unit)?, removeDelegate: ((ImageItemView) -> Unit)?) {
        // A tap on the image runs the item's action (a comment row's image tap).
        if (item != null) {
            imageView.setOnClickImageListener { item() }
        } else {
            imageView.setOnClickImageListener(null)
        }
        if (removeDelegate != null) {
            imageView.setOnRemoveButtonClickListener { removeDelegate(it) }
        } else {
            imageView.setOnRemoveButtonClickListener(null)
        }
        // Any existing child means an image is already present, so the spacer sits between images
        // and never before the first; maxImageWidth 1000 makes it 55 wide.
        if (imageChildCount > 0) {
            val spacingParams = LayoutParams((maxImageWidth * 0.055f).toInt(), LayoutParams.MATCH_PARENT);
            val spacing = View(context);
            spacing.layoutParams = spacingParams
            binding.imagesArea.addView(spacing)
        }
        binding.imagesArea.addView(imageView);
        setLayoutImageViews(maxImageWidth);
    }

    fun addBitmap(bitmap: Bitmap, maxImageWidth: Int, removeDelegate: ((ImageItemView) -> Unit)?) {
        val imageView = ImageItemView(context);
        imageView.imageBitmap = bitmap
        addImageView(imageView, maxImageWidth, null, removeDelegate);
    }

    fun clearImages() {
        // Spacers are removed too, so the next image starts without a leading spacer.
        binding.imagesArea.removeAllViews();
    }

    companion object {
        @JvmField
        val imageRatios = floatArrayOf(0.585f, 0.39f, 0.26f);
    }
}
