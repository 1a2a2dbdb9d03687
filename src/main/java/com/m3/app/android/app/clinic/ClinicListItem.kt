/*
 * Shows one clinic content entry in a list row. bindItem fills the title, an optional note and the
 * extra text, then starts a thumbnail load whose result is applied on the main thread only if the
 * row still shows the same item. The view fields and thumbnailService are lateinit, so they must
 * be assigned before binding or setting a click listener.
 */
package com.m3.app.android.app.clinic

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.common.base.Optional
import com.m3.app.android.model.Category
import com.m3.app.android.model.clinic.ClinicContent
import com.m3.app.android.service.ThumbnailService
import com.m3.app.android.util.AutoDisposeUtils
import io.reactivex.android.schedulers.AndroidSchedulers

open class ClinicListItem(context: Context) : FrameLayout(context) {
    lateinit var thumbnailService: ThumbnailService

    lateinit var container: ViewGroup
    lateinit var titleView: TextView
    lateinit var limitDateView: TextView
    lateinit var extraView: TextView
    lateinit var thumbnailView: ImageView

    /**
     * Clicks go to container rather than this frame, so only the area inside container responds.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        container.setOnClickListener(l)
    }

    /**
     * position indexes straight into category.items, so an out-of-range value throws.
     */
    fun bindCategoryItem(category: Category<out ClinicContent>, position: Int) {
        bindItem(category.items[position])
    }

    fun bindItem(item: ClinicContent) {
        titleView.text = item.title
        // An empty note becomes null, which hides the date line instead of showing it blank.
        val note = item.note.takeIf { it.isNotEmpty() }
        when {
            note != null -> {
                limitDateView.text = note
                limitDateView.visibility = View.VISIBLE
            }
            else -> {
                limitDateView.visibility = View.GONE
            }
        }
        extraView.text = item.extraInfo
        setupThumbnail(item)
    }

    private fun setupThumbnail(item: ClinicContent) {
        // Clearing and hiding first keeps a recycled row from showing the previous item's bitmap
        // while loading or after a failed load.
        thumbnailView.setImageBitmap(null)
        thumbnailView.visibility = View.GONE
        // The tag records which item this load belongs to, and the filter compares against it by
        // identity. Errors become an absent result, and the subscription is disposed when the
        // context is destroyed.
        thumbnailView.tag = item

        // 読み込み中に別の項目へ再利用された場合は結果を捨てる
        thumbnailService.getThumbnail(item)
                .observeOn(AndroidSchedulers.mainThread())
                .filter { item === thumbnailView.tag }
                .onErrorReturnItem(Optional.absent())
                .`as`(AutoDisposeUtils.autoDisposeOnDestroy(context))
                .subscribe(::setThumbnail)
    }

    private fun setThumbnail(optional: Optional<Bitmap>) {
        // An absent result leaves the thumbnail hidden by the reset in setupThumbnail.
        val bitmap = optional.orNull()
        if (bitmap != null) {
            thumbnailView.setImageBitmap(bitmap)
            thumbnailView.visibility = View.VISIBLE
        }
    }

}
