/*
 * Shows one article header of a series as a row: bind fills the text views and resets the
 * thumbnail state, and loadThumbnail fetches the image separately. The lateinit views and client
 * must be assigned before any method runs. Fetch results that arrive after the row is rebound to a
 * different URL are dropped by comparing against the current thumbnailUrl.
 */
package com.m3.app.android.app.elvarex

import android.content.Context
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.m3.app.android.R
import com.m3.app.android.client.ElvaRexClient
import com.m3.app.android.model.elvarex.ElvaRexArticleHeader
import com.m3.app.android.model.elvarex.ElvaRexSeriesType
import com.m3.app.android.util.AutoDisposeUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import org.threeten.bp.format.DateTimeFormatter

open class ElvaRexSeriesItemView(context: Context) : LinearLayout(context) {
    internal lateinit var container: LinearLayout
    internal lateinit var indexView: TextView
    internal lateinit var titleView: TextView
    internal lateinit var publicationDateView: TextView
    internal lateinit var publicationNameView: TextView
    internal lateinit var thumbnailView: ImageView
    internal lateinit var elvaRexClient: ElvaRexClient
    private var thumbnailLoaded: Boolean = false
    private var thumbnailUrl: String? = null

    /**
     * Clicks are attached to the inner container, not to this view itself.
     */
    override fun setOnClickListener(
            listener: View.OnClickListener?) {
        container.setOnClickListener(listener)
    }

    fun bind(
            articleHeader: ElvaRexArticleHeader, number: Int, type: ElvaRexSeriesType) {
        indexView.text = context.getString(R.string.format_two_numbers).format(number)
        titleView.text = articleHeader.title

        publicationDateView.text = articleHeader.publishedAt.format(dateFormatter)

        publicationNameView.text = articleHeader.path
        thumbnailUrl = articleHeader.thumbnailUrl
        // Resetting the flag and image lets a reused row fetch its new thumbnail and not show the
        // previous article's image meanwhile.
        thumbnailLoaded = false
        thumbnailView.setImageDrawable(null)

        // FEATURE rows show the publication name in place of the index.
        if (type == ElvaRexSeriesType.FEATURE) {
            indexView.visibility = View.GONE
            publicationNameView.visibility = View.VISIBLE
        } else {
            publicationNameView.visibility = View.GONE
        }
    }

    fun loadThumbnail() {
        // Returns early when there is no URL or the image for it already loaded.
        val url = thumbnailUrl?.takeUnless { thumbnailLoaded } ?: return
        setupThumbnailView(url)
    }

    private fun setupThumbnailView(url: String) {
        // Results are observed on the main thread because setThumbnail touches views.
        elvaRexClient.fetchThumbnail(url)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDisposeUtils.autoDisposeOnDestroy(context))
                // Load errors are ignored; the thumbnail simply stays empty
                .subscribe(Consumer<ByteArray> { bytes -> if (url == thumbnailUrl) setThumbnail(bytes) }, Consumer<Throwable> { })
    }

    private fun setThumbnail(bytes: ByteArray) {
        // decodeByteArray returns null for undecodable bytes, which clears the image yet still
        // marks it loaded.
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        thumbnailView.setImageBitmap(bitmap)
        thumbnailLoaded = true
    }

    companion object {
        /**
         * "E" yields the short weekday name in the formatter's default locale.
         */
        private val dateFormatter: DateTimeFormatter =
                DateTimeFormatter.ofPattern("yyyy年MM月dd日（E）")
    }
}
