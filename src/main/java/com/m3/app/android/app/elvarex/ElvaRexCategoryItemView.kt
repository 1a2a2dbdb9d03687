/*
 * Shows one article header as a list row: a title, an optional formatted update date, the item's
 * path and a thumbnail that loads in the background. For one category it also shows a 1-based
 * rank, plus a medal for the first three places. bind sets the rank state first, then casts the
 * item and fills the text views, then requests the thumbnail. The result is applied on the main
 * thread only while the view's tag still holds that same item. Every lateinit view and the service
 * must be assigned before bind or setOnClickListener runs.
 */
package com.m3.app.android.app.elvarex

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.m3.app.android.R
import com.m3.app.android.model.Category
import com.m3.app.android.model.CategoryItem
import com.m3.app.android.model.elvarex.ElvaRexArticleHeader
import com.m3.app.android.service.ThumbnailService
import com.m3.app.android.util.AutoDisposeUtils
import com.m3.app.android.util.DateTimeUtils
import com.m3.app.android.util.Logger
import io.reactivex.android.schedulers.AndroidSchedulers

class ElvaRexCategoryItemView(context: Context) : FrameLayout(context) {
    internal lateinit var thumbnailService: ThumbnailService
    internal lateinit var container: LinearLayout
    internal lateinit var rankLayout: LinearLayout
    internal lateinit var medalView: ImageView
    internal lateinit var rankView: TextView
    internal lateinit var titleView: TextView
    internal lateinit var timeView: TextView
    internal lateinit var extraView: TextView
    internal lateinit var thumbnailView: ImageView

    /**
     * Clicks go to the inner container rather than to this frame, so only touches inside container
     * reach the listener.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        container.setOnClickListener(listener)
    }

    fun bind(category: Category<out CategoryItem>, position: Int) {
        updateRank(category, position)
        // Assumes every item in the category at this position is a ElvaRexArticleHeader; any
        // other type throws ClassCastException.
        bindHeader(category.items[position] as ElvaRexArticleHeader)
    }

    private fun updateRank(category: Category<*>, position: Int) {
        // Rank and medal are shown only for the category with id 3
        if (category.id != 3) {
            rankLayout.visibility = View.GONE
            medalView.visibility = View.GONE
        } else {
            rankLayout.visibility = View.VISIBLE
            medalView.visibility = View.VISIBLE
            // position is 0-based, so position 0 gives rank 1 and icon_rank1, while position 4
            // gives rank 5 with the rank text set and no medal.
            val rank = position + 1
            rankView.text = context.getString(R.string.format_rank_suffix, rank)
            // The medal was just made visible above, so ranks past 3 must hide it again here; for
            // example, position 3 gives rank 4, which sets it to GONE.
            when (rank) {
                1 -> medalView.setImageResource(R.drawable.icon_rank1)
                2 -> medalView.setImageResource(R.drawable.icon_rank2)
                3 -> medalView.setImageResource(R.drawable.icon_rank3)
                else -> medalView.visibility = View.GONE
            }
        }
    }

    fun bindHeader(item: ElvaRexArticleHeader) {
        titleView.text = item.title
        // When there is no date, the time view is hidden so that text from an earlier bind of a
        // reused view does not stay on screen.
        if (item.updatedAt.isPresent) {
            timeView.visibility = View.VISIBLE
            timeView.text = DateTimeUtils.formatDate(item.updatedAt.get())
        } else {
            timeView.visibility = View.GONE
        }
        extraView.text = item.path
        setThumbnail(item)
    }

    private fun <T : CategoryItem> setThumbnail(item: T) {
        // Clearing first stops a reused view from showing the previous item's image while the new
        // one loads; visibility is left unchanged.
        thumbnailView.setImageBitmap(null)
        // The tag records which item this request belongs to, and the filter below compares
        // against it by identity.
        thumbnailView.tag = item
        thumbnailService.getThumbnail(item)
            .observeOn(AndroidSchedulers.mainThread())
            // Drop results that arrive after the view was rebound to another item
            .filter { item === thumbnailView.tag }
            .`as`(AutoDisposeUtils.disposeOnDestroy(context))
            .subscribe(
                { bitmap -> bitmap.orNull()?.let { setThumbnail(it) } },
                Logger::w
            )
    }

    /**
     * Runs only for a present bitmap, so an absent result leaves the cleared image in place.
     */
    private fun setThumbnail(bitmap: Bitmap) {
        thumbnailView.visibility = View.VISIBLE
        thumbnailView.setImageBitmap(bitmap)
    }
}
