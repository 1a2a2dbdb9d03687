/*
 * A list row view that shows a content item's title and a thumbnail loaded in the background. It
 * has no source label, and it asks the thumbnail service for the image with an extra argument of
 * 400. Callers must assign thumbnailService and the view fields before any bind call, because
 * reading an unset lateinit throws. Binding hides the image, tags the view with the item, and
 * shows a bitmap only when one arrives on the main thread for the item that is still bound.
 */
package com.m3.app.android.app.pcareer_first

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.common.base.Optional
import com.m3.app.android.model.Category
import com.m3.app.android.model.pcareer_first.PcareerFirstContent
import com.m3.app.android.service.ThumbnailService
import com.m3.app.android.util.AutoDisposeUtils
import io.reactivex.android.schedulers.AndroidSchedulers

open class PcareerFirstListFeatureItem(context: Context) : FrameLayout(context), ListItemView {

  companion object

  lateinit var thumbnailService: ThumbnailService

  lateinit var container: ViewGroup
  lateinit var titleView: TextView
  lateinit var thumbnailView: ImageView
  lateinit var divideLine: View

  fun bindCategoryItem(category: Category<out PcareerFirstContent>, position: Int) {
    bindItem(category.items[position])
  }

  fun bindItem(item: PcareerFirstContent) {
    titleView.text = item.title
    setupThumbnail(item)
  }

  private fun setupThumbnail(f: PcareerFirstContent) {
    // Reset the image right away so a reused row does not keep showing the previous item's
    // thumbnail.
    thumbnailView.setImageBitmap(null)
    thumbnailView.visibility = View.GONE
    // The tag is compared with == in the filter, so only the latest bound item can put its bitmap
    // into this view.
    thumbnailView.tag = f
    // Failures become an absent Optional, which leaves the view hidden. The subscription is
    // disposed when the context is destroyed.
    thumbnailService.getThumbnail(f, 400)
        .observeOn(AndroidSchedulers.mainThread())
        // drop results that arrive after the view was rebound to another item
        .filter { f == thumbnailView.tag }
        .onErrorReturnItem(Optional.absent())
        .`as`(AutoDisposeUtils.autoDisposeOnDestroy(context))
        .subscribe(::setThumbnail)
  }

  override fun setDivideLineIsHidden(hidden: Boolean) {
    // INVISIBLE keeps the row's layout height the same whether or not the divider is shown.
    divideLine.visibility = if (hidden) View.INVISIBLE else View.VISIBLE
  }

  override fun setOnClickListener(listener: OnClickListener?) {
    container.setOnClickListener(listener)
  }

  private fun setThumbnail(optional: Optional<Bitmap>) {
    // Nothing is shown for an empty result, and visibility stays GONE.
    val bitmap = optional.orNull() ?: return
    thumbnailView.setImageBitmap(bitmap)
    thumbnailView.visibility = View.VISIBLE
  }
}
