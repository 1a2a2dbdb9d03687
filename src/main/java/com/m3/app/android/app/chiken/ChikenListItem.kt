/*
 * Fills one list row from a ChikenContent, using a study-drugs layout or a surveys layout chosen
 * by isStudyDrugs. Both layouts share the same views, so every bind sets visibility, text, colour
 * and drawables again and clears whatever an earlier bind left behind. Study-drugs rows load their
 * thumbnail asynchronously through thumbnailService, and thumbnailView.tag records which content a
 * pending load belongs to. All lateinit views and thumbnailService must be assigned before binding
 * or setting a click listener.
 */
package com.m3.app.android.app.chiken

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.common.base.Optional
import com.m3.app.android.R
import com.m3.app.android.model.Category
import com.m3.app.android.model.chiken.ChikenContent
import com.m3.app.android.service.ThumbnailService
import com.m3.app.android.util.AutoDisposeUtils
import com.m3.app.android.util.DateTimeUtils
import io.reactivex.android.schedulers.AndroidSchedulers

open class ChikenListItem(context: Context) : FrameLayout(context) {

    lateinit var container: ViewGroup

    internal lateinit var unreadView: ImageView
    lateinit var titleView: TextView
    lateinit var firstExtraView: TextView
    lateinit var secondExtraView: TextView
    lateinit var statusView: TextView

    lateinit var thumbnailViewLayout: LinearLayout
    lateinit var thumbnailView: ImageView
    lateinit var inProgressView: TextView

    lateinit var thumbnailService: ThumbnailService

    /**
     * Sends clicks to container instead of this FrameLayout, so container must already be assigned
     * when this is called.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        container.setOnClickListener(listener)
    }

    /**
     * position must be a valid index into category.items.
     */
    fun bindPosition(category: Category<out ChikenContent>, position: Int) {
        val content = category.items[position]
        bindItem(content)
    }

    fun bindItem(content: ChikenContent) {
        titleView.text = content.title
        unreadView.visibility = if (content.isPendingAction) VISIBLE else INVISIBLE

        // Survey rows get a fixed inquiry thumbnail in setupSurveysView, so only study-drugs rows
        // start an asynchronous load.
        if (content.isStudyDrugs) {
            setupThumbnail(content)
            setupStudyDrugsView(content)
        } else {
            setupSurveysView(content)
        }
    }

    private fun setupStudyDrugsView(content: ChikenContent) {
        statusView.text = content.status
        statusView.visibility = VISIBLE
        statusView.setTextColor(ContextCompat.getColor(context, R.color.chiken_base))

        // The in-progress marker is only for surveys; it is hidden here so a reused survey row
        // does not keep it.
        inProgressView.visibility = GONE

        if (content.isTrial) {
            firstExtraView.text = content.drugName
            firstExtraView.visibility = VISIBLE
            firstExtraView.setTextColor(ContextCompat.getColor(context, R.color.secondary_text))
            // Removes the point logo that a survey bind may have put on this view.
            firstExtraView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            firstExtraView.visibility = View.GONE
        }

        // A point of 0 or less hides the view; a point of 5 shows the label formatted with 5 and
        // the point logo.
        if (content.point > 0) {
            secondExtraView.text = context.getString(R.string.label_chiken_point, content.point)
            secondExtraView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.logo_m3point, 0, 0, 0)
            secondExtraView.setTextColor(ContextCompat.getColor(context, R.color.chiken_point_color))
            secondExtraView.visibility = VISIBLE
        } else {
            secondExtraView.visibility = View.GONE
        }
    }

    private fun setupSurveysView(content: ChikenContent) {
        statusView.visibility = View.GONE

        // When maxPoint is positive, firstExtraView is shown with the point label; otherwise it
        // is hidden.
        if (content.maxPoint > 0) {
            firstExtraView.visibility = VISIBLE
            firstExtraView.text = context.getString(R.string.label_chiken_point, content.maxPoint)
            firstExtraView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.logo_m3point, 0, 0, 0)
            firstExtraView.setTextColor(ContextCompat.getColor(context, R.color.chiken_point_color))
        } else {
            firstExtraView.visibility = View.GONE
        }

        secondExtraView.text = context.getString(R.string.label_chiken_time
                , DateTimeUtils.formatDate(content.startPeriod), content.maxRequiredTime)
        secondExtraView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        secondExtraView.setTextColor(ContextCompat.getColor(context, R.color.secondary_text))
        secondExtraView.visibility = VISIBLE

        // Clearing the tag makes any load still pending from an earlier study-drugs bind fail the
        // filter in setupThumbnail, so it cannot replace the inquiry image.
        thumbnailView.tag = null
        thumbnailView.setImageResource(R.drawable.thumb_inquiry)
        thumbnailView.visibility = VISIBLE
        thumbnailViewLayout.visibility = VISIBLE


        if (content.isStarted) {
            inProgressView.visibility = VISIBLE
        } else {
            inProgressView.visibility = GONE
        }
    }

    /**
     * Hides the thumbnail until a bitmap arrives, and tags the view with f. The filter compares
     * the tag by identity, so a result is shown only if the view is still bound to this exact
     * object.
     */
    private fun setupThumbnail(f: ChikenContent) {
        thumbnailView.setImageBitmap(null)
        thumbnailView.visibility = View.GONE
        thumbnailView.tag = f
        thumbnailViewLayout.visibility = View.GONE

        // Errors become Optional.absent(), which leaves the thumbnail hidden instead of failing
        // the stream. The subscription is tied to context through AutoDisposeUtils.
        thumbnailService.getThumbnail(f)
                .observeOn(AndroidSchedulers.mainThread())
                // Drop results for content this view is no longer bound to
                .filter { f === thumbnailView.tag }
                .onErrorReturnItem(Optional.absent())
                .`as`(AutoDisposeUtils.autoDisposeOnDestroy(context))
                .subscribe { this.setThumbnail(it) }
    }

    /**
     * If the Optional is absent, both views stay hidden, as setupThumbnail left them.
     */
    private fun setThumbnail(optional: Optional<Bitmap>) {
        val thumbnail = optional.orNull()
        if (thumbnail != null) {
            thumbnailView.setImageBitmap(thumbnail)
            thumbnailView.visibility = View.VISIBLE
            thumbnailViewLayout.visibility = VISIBLE
        }
    }
}
