/*
 * Builds a list item for a lifestyle series from the series' first article. `bind` clears whatever
 * an earlier bind left behind, then shows the publication label and loads the thumbnail only when
 * that article exists. The thumbnail bytes come from `lifestyleClient` asynchronously and are
 * decoded on the main thread. The image is shown only if that load succeeds.
 */
package com.m3.app.android.app.lifestyle

import android.content.Context
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.m3.app.android.client.LifestyleClient
import com.m3.app.android.model.lifestyle.LifestyleArticleHeader
import com.m3.app.android.model.lifestyle.LifestyleSeries
import com.m3.app.android.util.AutoDisposeUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import org.threeten.bp.ZonedDateTime

class LifestyleFeatureItemView(context: Context) : LinearLayout(context) {

    companion object

    internal lateinit var titleView: TextView

    internal lateinit var publicationView: TextView

    internal lateinit var thumbnailView: ImageView

    internal lateinit var lifestyleClient: LifestyleClient

    /**
     * All four lateinit fields must be assigned before the first call. Otherwise accessing them
     * throws UninitializedPropertyAccessException.
     */
    fun bind(series: LifestyleSeries) {
        titleView.text = series.name
        // Resetting to hidden and empty first means a series with no articles, or a failed load,
        // never shows the previous series' label or image.
        publicationView.visibility = View.GONE
        thumbnailView.setImageBitmap(null)
        thumbnailView.visibility = View.GONE
        val article: LifestyleArticleHeader? = series.articles.firstOrNull()
        if (article != null) {
            setupPublicationView(article)
            setupThumbnailView(article)
        }
    }

    private fun setupPublicationView(article: LifestyleArticleHeader) {
        // The label shows only for articles published within the last 24 hours. At 12:00 today, an
        // article from 13:00 yesterday is after 12:00 yesterday and shows the label. One from
        // 11:00 yesterday does not.
        val aDayBefore = ZonedDateTime.now().minusDays(1)
        if (article.publishedAt.isAfter(aDayBefore)) {
            publicationView.visibility = View.VISIBLE
        }
    }

    private fun setupThumbnailView(article: LifestyleArticleHeader) {
        // The request is sized 150. The result is delivered on the main thread, and the
        // subscription is disposed automatically on the context's destroy.
        lifestyleClient.getSeriesThumbnail(article.id, 150)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDisposeUtils.autoDisposeOnDestroy(context))
                .subscribe(
                        Consumer(this::setThumbnail),
                        IgnoringErrorConsumer
                )
    }

    private fun setThumbnail(bytes: ByteArray) {
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        thumbnailView.setImageBitmap(bitmap)
        // Visibility is only restored here, on success, because `bind` hid the view.
        thumbnailView.visibility = View.VISIBLE
    }

    /**
     * Swallows load failures, so the thumbnail stays hidden and empty as `bind` left it.
     */
    private object IgnoringErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }
}
