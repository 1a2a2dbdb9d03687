/*
 * Displays a recommended series as a title plus a rounded thumbnail taken from its first article.
 * `bind` clears the drawable, sets the title and starts an asynchronous thumbnail fetch. On
 * success, the bytes are decoded, cropped to a centered 16:9 area and scaled to a fixed size. They
 * are then wrapped in a rounded drawable using the `image_corner_radius` dimension.
 */
package com.m3.app.android.app.lifestyle

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.m3.app.android.R
import com.m3.app.android.client.LifestyleClient
import com.m3.app.android.model.lifestyle.LifestyleSeries
import com.m3.app.android.util.AutoDisposeUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class LifestyleRecommendFeatureItemView(context: Context) : LinearLayout(context) {

    internal lateinit var container: LinearLayout

    internal lateinit var titleView: TextView

    internal lateinit var thumbnailView: ImageView

    internal lateinit var lifestyleClient: LifestyleClient

    /**
     * Clicks are forwarded to the inner `container`, so only that child receives the listener, not
     * this layout itself.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        container.setOnClickListener(l)
    }

    fun bind(feature: LifestyleSeries) {
        thumbnailView.setImageDrawable(null)
        titleView.text = feature.name
        setupThumbnailView(feature)
    }

    private fun setupThumbnailView(series: LifestyleSeries) {
        // A series with no articles makes no request, leaving the drawable cleared by `bind`.
        val article = series.articles.firstOrNull()
        if (article != null) {
            lifestyleClient.getSeriesThumbnail(article.id, 300)
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDisposeUtils.autoDisposeOnDestroy(context))
                    .subscribe(
                            Consumer(this::setThumbnail),
                            LifestyleRecommendFeatureItemView.IgnoringErrorConsumer
                    )
        }
    }

    private fun setThumbnail(bytes: ByteArray) {
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        val resources = this.resources
        // The bitmap is cropped and resized first, so the corner radius applies to the final
        // thumbnail size.
        val roundedBitmap = RoundedBitmapDrawableFactory.create(resources, cropAndResize(bitmap))
        roundedBitmap.cornerRadius = this.resources.getDimension(R.dimen.image_corner_radius)
        thumbnailView.setImageDrawable(roundedBitmap)
    }

    // Crops the center 16:9 area and scales it to the thumbnail size.
    private fun cropAndResize(bitmap: Bitmap): Bitmap {
        val srcWidth = bitmap.width
        val srcHeight = bitmap.height
        // Chooses the crop axis by comparing aspect ratios. For 4000x1500, 250 > 166.7, so the
        // sides are cut: w = 2666.67, x = 666, giving (666, 0, 2666, 1500). For 1920x1200, 120 <
        // 133.3, so the top and bottom are cut: h = 1080, y = 60, giving (0, 60, 1920, 1080).
        val params = when {
            (srcWidth / 16f) > (srcHeight / 9f) -> {
                val w = srcHeight / 9f * 16
                val x = ((srcWidth - w) / 2).toInt()
                BitmapParams(x, 0, w.toInt(), srcHeight)
            }
            else -> {
                val h = srcWidth / 16f * 9
                val y = ((srcHeight - h) / 2).toInt()
                BitmapParams(0, y, srcWidth, h.toInt())
            }
        }
        val matrix: Matrix? = when {
            // When the crop already equals 533x300, no matrix is passed and the region is copied
            // unscaled.
            params.w == THUMBNAIL_WIDTH && params.h == THUMBNAIL_HEIGHT -> null
            else -> Matrix().apply {
                setScale(
                        THUMBNAIL_WIDTH.toFloat() / params.w,
                        THUMBNAIL_HEIGHT.toFloat() / params.h
                )
            }
        }

        // The final true enables filtering, smoothing the image when the matrix scales it.
        return Bitmap.createBitmap(
                bitmap,
                params.x,
                params.y,
                params.w,
                params.h,
                matrix,
                true
        )
    }

    /**
     * Holds the crop rectangle's origin and size in source-bitmap pixels.
     */
    private data class BitmapParams(
            val x: Int,
            val y: Int,
            val w: Int,
            val h: Int
    )

    /**
     * Discards fetch errors, so a failed load just leaves no thumbnail.
     */
    private object IgnoringErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }

    companion object {
        /**
         * 300 × 16 / 9 = 533.33 is truncated to 533, so the target is 533x300.
         */
        private const val THUMBNAIL_WIDTH = (300 * 16f / 9f).toInt()
        private const val THUMBNAIL_HEIGHT = 300
    }
}
