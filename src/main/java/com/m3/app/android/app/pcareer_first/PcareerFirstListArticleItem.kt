/*
 * A list row view that shows a content item's title, its source name and a thumbnail loaded in the
 * background. Callers must assign thumbnailService and all the view fields before binding, because
 * reading an unset lateinit throws. bindCategoryItem looks up an item by position and hands it to
 * bindItem, which fills in the text and then starts setupThumbnail. The thumbnail stays hidden
 * until a bitmap for the item that is still bound comes back on the main thread.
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

open class PcareerFirstListArticleItem(context: Context) : FrameLayout(context), ListItemView {

  lateinit var thumbnailService: ThumbnailService

  lateinit var container: ViewGroup
  lateinit var titleView: TextView
  lateinit var sourceTextView: TextView
  lateinit var thumbnailView: ImageView
  lateinit var divideLine: View

  fun bindCategoryItem(category: Category<out PcareerFirstContent>, position: Int) {
    bindItem(category.items[position])
  }

  fun bindItem(item: PcareerFirstContent) {
    titleView.text = item.title
    sourceTextView.text = item.contentSource.name
    setupThumbnail(item)
  }

  private fun setupThumbnail(f: PcareerFirstContent) {
    // Clear the old image first so a reused row never shows the previous item's picture while the
    // new one loads.
    thumbnailView.setImageBitmap(null)
    thumbnailView.visibility = View.GONE
    // The filter below compares this tag with the item using ==, so each new bind replaces the tag
    // and makes any older requests fail the check.
    thumbnailView.tag = f
    // Errors turn into an absent Optional, so the row simply stays without an image. AutoDispose
    // ends the subscription when the context is destroyed.
    thumbnailService.getThumbnail(f)
        .observeOn(AndroidSchedulers.mainThread())
        // drop results that arrive after the view was rebound to another item
        .filter { f == thumbnailView.tag }
        .onErrorReturnItem(Optional.absent())
        .`as`(AutoDisposeUtils.autoDisposeOnDestroy(context))
        .subscribe(::setThumbnail)
  }

  override fun setDivideLineIsHidden(hidden: Boolean) {
    // INVISIBLE rather than GONE keeps the divider's space, so the row height stays the same
    // either way.
    divideLine.visibility = if (hidden) View.INVISIBLE else View.VISIBLE
  }

  override fun setOnClickListener(listener: OnClickListener?) {
    // Clicks go to the inner container, not to this FrameLayout.
    container.setOnClickListener(listener)
  }

  private fun setThumbnail(optional: Optional<Bitmap>) {
    // An absent result leaves the view GONE, as setupThumbnail set it.
    val bitmap = optional.orNull() ?: return
    thumbnailView.setImageBitmap(bitmap)
    thumbnailView.visibility = View.VISIBLE
  }
}
