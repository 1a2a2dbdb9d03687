/*
 * Renders one list row for a content item, with two layouts: study-drug items get a status, an
 * optional point label and an asynchronously loaded thumbnail, while other items get the maximum
 * point, the start date with the required time, an in-progress label and a fixed image. `bind`
 * fills the text and hides the thumbnail views, so `setupThumbnail` must run after it or its image
 * is hidden again. The view is reused, so every branch sets each view's visibility explicitly. All
 * views must be assigned before either call, and `thumbnailService` before `setupThumbnail` gets a
 * study-drug item.
 */
package com.m3.app.android.app.chiken

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.common.base.Optional
import com.m3.app.android.R
import com.m3.app.android.model.chiken.ChikenContent
import com.m3.app.android.service.ThumbnailService
import com.m3.app.android.util.AutoDisposeUtils
import com.m3.app.android.util.DateTimeUtils
import io.reactivex.android.schedulers.AndroidSchedulers

class ChikenTopItemView(context: Context) : FrameLayout(context) {

    /**
     * An absent result, including one that replaced an error, does nothing, so the image and its
     * layout stay hidden as `setupThumbnail` left them.
     */
    private fun setThumbnail(thumbnail: Optional<Bitmap>) {
        val thumbnailBitmap = thumbnail.orNull()
        if (thumbnailBitmap != null) {
            thumbnailView.setImageBitmap(thumbnailBitmap)
            thumbnailView.visibility = View.VISIBLE
            thumbnailViewLayout.visibility = View.VISIBLE
        }
    }

    lateinit var thumbnailService: ThumbnailService

    /**
     * Status is shown in the base color, and the in-progress and first extra views are hidden.
     */
    private fun setupStudyDrugsView(chikenContent: ChikenContent) {
        statusView.text = chikenContent.status
        statusView.visibility = View.VISIBLE
        statusView.setTextColor(ContextCompat.getColor(context, R.color.chiken_base))
        inProgressView.visibility = View.GONE
        firstExtraView.visibility = View.GONE

        // With point 0 the second extra view is hidden; with point 5 it shows the formatted label
        // with the point logo.
        if (chikenContent.point > 0) {
            secondExtraView.text = context.getString(R.string.label_chiken_point, chikenContent.point)
            secondExtraView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.logo_m3point, 0, 0, 0)
            secondExtraView.setTextColor(ContextCompat.getColor(context, R.color.chiken_point_color))
            secondExtraView.visibility = View.VISIBLE
        } else {
            secondExtraView.visibility = View.GONE
        }
    }

    /**
     * Unlike study drugs, the first extra view is shown here with the maximum point, and
     * the second extra view shows the start date with the maximum required time.
     */
    private fun setupSurveysView(chikenContent: ChikenContent) {
        statusView.visibility = View.GONE
        firstExtraView.text = context.getString(R.string.label_chiken_point, chikenContent.maxPoint)
        firstExtraView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.logo_m3point, 0, 0, 0)
        firstExtraView.setTextColor(ContextCompat.getColor(context, R.color.chiken_point_color))
        firstExtraView.visibility = View.VISIBLE
        secondExtraView.text = context.getString(R.string.label_chiken_time, DateTimeUtils.formatDate(chikenContent.startPeriod), chikenContent.maxRequiredTime)
        secondExtraView.setTextColor(ContextCompat.getColor(context, R.color.secondary_text))
        secondExtraView.visibility = View.VISIBLE
        // Both branches set visibility, because a reused row could otherwise keep the label from
        // an earlier started item.
        if (chikenContent.isStarted) {
            inProgressView.visibility = View.VISIBLE
        } else {
            inProgressView.visibility = View.GONE
        }
    }

    /**
     * Clicks go to the inner container rather than this frame, and a null listener is passed on to
     * it unchanged.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        container.setOnClickListener(listener)
    }

    lateinit var unreadTopView: ImageView
    internal lateinit var container: View
    internal lateinit var unreadView: ImageView
    internal lateinit var titleView: TextView
    internal lateinit var statusView: TextView
    internal lateinit var firstExtraView: TextView
    internal lateinit var secondExtraView: TextView
    internal lateinit var thumbnailViewLayout: LinearLayout
    internal lateinit var thumbnailView: ImageView
    lateinit var inProgressView: TextView

    /**
     * The thumbnail is tagged with the item so that only the result for the item currently bound
     * is applied.
     */
    fun setupThumbnail(categoryItem: ChikenContent) {

        if (categoryItem.isStudyDrugs) {
            // Clearing and hiding first stops a reused row from showing the previous item's bitmap
            // while the new one loads.
            thumbnailView.setImageBitmap(null)
            thumbnailView.visibility = View.GONE
            thumbnailView.tag = categoryItem
            thumbnailViewLayout.visibility = View.GONE
            // A failed load becomes an absent value, so the thumbnail stays hidden, and the
            // subscription is disposed when the hosting context is destroyed.
            thumbnailService.getThumbnailItem(categoryItem).observeOn(AndroidSchedulers.mainThread())
                    // drop the result if the view has been rebound to another item meanwhile
                    .filter({ categoryItem === thumbnailView.tag })
                    .onErrorReturnItem(Optional.absent())
                    .`as`(AutoDisposeUtils.autoDisposeOnDestroy(context))
                    .subscribe(this::setThumbnail)
        } else {
            // Non-study-drug items always show the fixed inquiry image synchronously; the tag is
            // cleared so a late result for an earlier study-drug item is dropped.
            thumbnailView.tag = null
            thumbnailView.setImageResource(R.drawable.thumb_inquiry)
            thumbnailView.visibility = View.VISIBLE
            thumbnailViewLayout.visibility = View.VISIBLE
        }
    }


    fun bind(chikenContent: ChikenContent) {
        titleView.text = chikenContent.title
        // Thumbnail views are hidden here and restored only by `setupThumbnail`.
        thumbnailView.visibility = View.GONE
        thumbnailViewLayout.visibility = View.GONE
        unreadView.visibility = View.GONE
        // The top unread marker shows only for items with a pending action; the other unread view
        // is always hidden.
        unreadTopView.visibility= if (chikenContent.isPendingAction) View.VISIBLE else View.GONE

        if (chikenContent.isStudyDrugs) {
            setupStudyDrugsView(chikenContent)
        } else {
            setupSurveysView(chikenContent)
        }
    }
}
