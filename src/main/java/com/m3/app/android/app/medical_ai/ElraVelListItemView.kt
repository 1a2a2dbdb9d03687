/*
 * Shows one article as a list row: a title, a formatted date, an optional label and a thumbnail
 * that loads in the background. bind fills the text, hides the thumbnail, tags the image view with
 * the item and subscribes. A bitmap is applied on the main thread only if the tag still holds that
 * item. The lateinit views and the service must be assigned before bind is called.
 */
package com.m3.app.android.app.medical_ai

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.m3.app.android.model.medical_ai.ElraVelArticle
import com.m3.app.android.service.ThumbnailService
import com.m3.app.android.util.AutoDisposeUtils
import com.m3.app.android.util.DateTimeUtils
import com.m3.app.android.util.Logger
import io.reactivex.android.schedulers.AndroidSchedulers

class ElraVelListItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    internal lateinit var thumbnailService: ThumbnailService
    internal lateinit var titleTextView: TextView
    internal lateinit var dateTextView: TextView
    internal lateinit var categoryTextView: TextView
    internal lateinit var thumbnailImageView: ImageView

    fun bind(item: ElraVelArticle): Unit = with(item) {
        titleTextView.text = title
        dateTextView.text = DateTimeUtils.formatDate(updatedAt2)
        categoryTextView.apply {
            // A null labelName collapses the label, so a reused row does not keep an earlier
            // label.
            visibility = when (labelName) {
                null -> View.GONE
                else -> View.VISIBLE
            }
            text = labelName
        }

        // The thumbnail is hidden until a present bitmap arrives, so rows without an image take no
        // thumbnail space.
        setThumbnailBitmap(null)
        thumbnailImageView.tag = item
        thumbnailService.getThumbnail(item)
            .observeOn(AndroidSchedulers.mainThread())
            // Drop results that arrive after the view was rebound to another item
            .filter { item === thumbnailImageView.tag }
            .`as`(AutoDisposeUtils.disposeOnDestroy(context))
            .subscribe(
                { bitmap -> bitmap.orNull()?.let { setThumbnailBitmap(it) } },
                Logger::w
            )
    }

    private fun setThumbnailBitmap(bitmap: Bitmap?) {
        thumbnailImageView.apply {
            // null gives GONE and any bitmap gives VISIBLE, which keeps visibility in step with
            // the image that was set.
            visibility = when (bitmap) {
                null -> View.GONE
                else -> View.VISIBLE
            }
            setImageBitmap(bitmap)
        }
    }
}
