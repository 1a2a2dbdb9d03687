/*
 * Shows one selectable content item as a row with a title, an optional note, extra text and a
 * thumbnail that loads asynchronously. `bind` fills the text views, registers a layout listener
 * that trims the title once its lines are measured, and then starts the thumbnail request. The
 * thumbnail view's tag holds the item the row is currently bound to, so a late result for an
 * earlier item is dropped. The title may use 2 lines without a thumbnail and 3 once one arrives.
 */
package com.m3.app.android.app.select

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.common.base.Optional
import com.m3.app.android.model.Category
import com.m3.app.android.model.select.SelectContent
import com.m3.app.android.service.ThumbnailService
import com.m3.app.android.util.AutoDisposeUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Predicate
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.ViewById

@EViewGroup
open class SelectListItem(context: Context) : FrameLayout(context) {

  @Bean
  lateinit var thumbnailService: ThumbnailService

  @ViewById
  lateinit var container: ViewGroup

  @ViewById
  lateinit var titleView: TextView

  @ViewById
  lateinit var limitDateView: TextView

  @ViewById
  lateinit var extraView: TextView

  @ViewById
  lateinit var thumbnailView: ImageView

  /**
   * Runs after each layout pass, when `lineCount` and the line widths are known, using whatever
   * `maxLines` is set at that moment.
   */
  private val titleLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
    ellipsizeText(titleView, titleView.maxLines, TextUtils.TruncateAt.END)
  }

  /**
   * An absent value, which includes a failed load, leaves the row as `setupThumbnail` reset it.
   */
  private fun setThumbnail(optional: Optional<Bitmap>) {
    optional.orNull()?.let {
      thumbnailView.setImageBitmap(it)
      titleView.maxLines = 3
      thumbnailView.visibility = View.VISIBLE
    }
  }

  /**
   * Resets to the no-thumbnail state first, so a recycled row never shows the previous item's
   * bitmap while the new one loads.
   */
  private fun setupThumbnail(content: SelectContent) {

    thumbnailView.setImageBitmap(null)
    thumbnailView.visibility = View.GONE
    thumbnailView.tag = content
    titleView.maxLines = 2

    // Drop the result if the view has been rebound to another item meanwhile
    thumbnailService
        .getThumbnail(content)
        .observeOn(AndroidSchedulers.mainThread())
        .filter(Predicate { content === thumbnailView.tag })
        .onErrorReturnItem(Optional.absent())
        .`as`(AutoDisposeUtils.autoDisposeOnDestroy(context))
        .subscribe { setThumbnail(it) }
  }

  /**
   * Routes clicks to the inner container instead of this frame, so the whole visible row responds.
   */
  override fun setOnClickListener(listener: View.OnClickListener?) {

    container.setOnClickListener(listener)

  }


  fun bindCategoryItem(category: Category<out SelectContent>, position: Int) {
    bind(category.items[position])
  }

  /**
   * Call after the views are injected, since every field used here is `lateinit`.
   */
  fun bind(item: SelectContent) {

    titleView.text = item.title

    // Ellipsizing needs measured lines, so it runs after layout. A single listener is kept
    // registered across binds.
    titleView.viewTreeObserver.removeOnGlobalLayoutListener(titleLayoutListener)
    titleView.viewTreeObserver.addOnGlobalLayoutListener(titleLayoutListener)

    val note = item.note
    if (note.isNotEmpty()) {
      limitDateView.text = note
      limitDateView.visibility = View.VISIBLE

    } else {
      limitDateView.visibility = View.GONE
    }

    extraView.text = item.extraInfo
    setupThumbnail(item)
  }

  /**
   * Rebuilds the text so that it fits in `lines` lines, keeping the cut point chosen by `at`.
   */
  private fun ellipsizeText(view: TextView, lines: Int, at: TextUtils.TruncateAt) {

    // Text already within the limit is left alone, which also stops the listener from trimming
    // again after the new text lays out.
    if (lines >= view.lineCount) {
      return
    }

    // Sums the drawn widths of the first `lines` lines, e.g. 300 + 280 = 580 px for two lines, and
    // the text is then ellipsized to that single-line width.
    val maxWidth = (0 until lines).fold(0.0, { total, line ->
      total + view.layout.getLineMax(line)
    })

    view.text = TextUtils.ellipsize(view.text, view.paint, maxWidth.toFloat(), at)
  }
}
