/*
 * Binds a COVID-19 article header to a list row and loads its thumbnail asynchronously. The caller
 * assigns the view and client fields before calling bind. Bind sets the title, labels, action
 * text, date, source and category, then hides the thumbnail. It then starts a fetch whose bytes
 * are decoded on the main thread and shown. The one disposable field keeps only the latest fetch,
 * so rebinding a recycled row drops the earlier one.
 */
package com.m3.app.android.app.covid19

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible

import com.m3.app.android.R
import com.m3.app.android.client.Covid19Client
import com.m3.app.android.model.Category
import com.m3.app.android.model.covid19.Covid19ArticleHeader
import com.m3.app.android.model.covid19.Covid19Item
import com.m3.app.android.model.covid19.LinkTypeHint
import com.m3.app.android.model.covid19.isTypeAction
import com.m3.app.android.util.AutoDisposeUtils
import com.m3.app.android.util.DateTimeUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

@SuppressLint("ViewConstructor")
class Covid19ListItemView
@JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    // These lateinit fields must be set before bind runs, or Kotlin throws
    // UninitializedPropertyAccessException on first access.
    internal lateinit var titleTextView: TextView
    internal lateinit var importantLabelView: Covid19LabelView
    internal lateinit var pdfLabelView: Covid19LabelView
    internal lateinit var actionTextView: TextView
    internal lateinit var dateTextView: TextView
    internal lateinit var sourceTextView: TextView
    internal lateinit var categoryTextView: TextView
    internal lateinit var thumbnailView: ImageView
    // Used only when the bound item has a thumbnailUrl.
    internal lateinit var covid19Client: Covid19Client
    // Subscription of the latest thumbnail fetch, or null after a bind whose item has no
    // thumbnailUrl.
    private var thumbnailDisposable: Disposable? = null

    // Runs on the main thread because of observeOn, and makes the thumbnail visible again after
    // bind hid it.
    private fun setThumbnail(bytes: ByteArray) {
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        thumbnailView.setImageBitmap(bitmap)
        thumbnailView.scaleType = ImageView.ScaleType.FIT_CENTER
        thumbnailView.visibility = View.VISIBLE
    }

    private fun setupThumbnailView(url: String) {
        thumbnailDisposable = covid19Client.getThumbnail(url)
                .observeOn(AndroidSchedulers.mainThread())
                .run {
                    this.`as`(AutoDisposeUtils.autoDisposeOnDestroy(context))
                }
                // Thumbnail load failures are ignored
                .subscribe(::setThumbnail, { })
    }

    // Each field is set or hidden on every call, so no state from a previously bound item survives
    // a rebind.
    fun <T : Covid19Item> bind(item: Covid19ArticleHeader, category: Category<T>) {
        titleTextView.text = item.title
        // Action categories never show the important label, even when the item carries one.
        if (!category.isTypeAction && item.importantLabel != null) {
            importantLabelView.type = Covid19LabelView.Type.IMPORTANT
            importantLabelView.text = item.importantLabel
            importantLabelView.visibility = View.VISIBLE
        } else {
            importantLabelView.visibility = View.GONE
        }
        if (item.linkTypeHint == LinkTypeHint.PDF) {
            pdfLabelView.type = Covid19LabelView.Type.PDF
            pdfLabelView.visibility = View.VISIBLE
        } else {
            pdfLabelView.visibility = View.GONE
        }
        // The "[a]" marker is shown as the action point logo
        item.action?.run {
            // For example, "Earn 5[a]" becomes "Earn 5<img src="action" />", and the getter
            // supplies the logo drawable for that tag.
            actionTextView.text =
                    HtmlCompat.fromHtml(
                            replace("[a]", "<img src=\"action\" />"),
                            HtmlCompat.FROM_HTML_MODE_COMPACT,
                            Html.ImageGetter {
                                (ResourcesCompat.getDrawable(resources, R.drawable.logo_actionpoint, context.theme)
                                        ?: return@ImageGetter null).apply {
                                    // Html image spans draw with the drawable's bounds, so without
                                    // this the logo would take no space.
                                    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                                }
                            },
                            null)
            actionTextView.visibility = View.VISIBLE
        } ?: kotlin.run {
            actionTextView.visibility = View.GONE
        }
        // A null date leaves the text null and the line below hides the view.
        dateTextView.text = item.date?.let(DateTimeUtils::formatDate)
        dateTextView.visibility = item.date?.let { View.VISIBLE } ?: View.GONE
        sourceTextView.text = item.source
        // Both null and empty sources hide the view.
        sourceTextView.isVisible = !item.source.isNullOrEmpty()
        categoryTextView.text = item.categoryName
        categoryTextView.isVisible = !item.categoryName.isNullOrEmpty()
        // Cleared up front so a recycled row never shows the previous item's image while the new
        // one loads.
        thumbnailView.setImageBitmap(null)
        thumbnailView.visibility = View.GONE
        // Each bind cancels the previous request before starting its own, so a result for an
        // earlier item is never applied after the view has been rebound.
        thumbnailDisposable?.dispose()
        thumbnailDisposable = null
        // Without a URL no fetch starts and the thumbnail stays hidden.
        item.thumbnailUrl?.run(::setupThumbnailView)
    }
}
