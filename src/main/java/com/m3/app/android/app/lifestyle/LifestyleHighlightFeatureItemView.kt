/*
 * Fills a highlighted list item with the series subtitle plus the first article's title,
 * publication label and thumbnail. `bind` resets the publication label and image first, then fills
 * in the article data when an article exists. The thumbnail is fetched at size 500 from
 * `lifestyleClient` and decoded on the main thread. Unlike the plain feature item, the thumbnail
 * view's visibility is never changed here.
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

class LifestyleHighlightFeatureItemView(context: Context) : LinearLayout(context) {

    companion object

    internal lateinit var featureTitleView: TextView

    internal lateinit var articleTitleView: TextView

    internal lateinit var publicationView: TextView

    internal lateinit var thumbnailView: ImageView

    internal lateinit var lifestyleClient: LifestyleClient

    fun bind(series: LifestyleSeries) {
        // A null subtitle becomes an empty string, so the previous series' subtitle never remains.
        featureTitleView.text = series.subTitle ?: ""
        publicationView.visibility = View.GONE
        // Clears the old bitmap so a slow or failed load never leaves the prior series' image in
        // place.
        thumbnailView.setImageBitmap(null)
        val article = series.articles.firstOrNull()
        if (article != null) {
            articleTitleView.text = article.title
            setupPublicationView(article)
            setupThumbnailView(article)
        } else {
            // Cleared explicitly for a series without articles, since the title would otherwise
            // keep the last bound value.
            articleTitleView.text = ""
        }
    }

    private fun setupPublicationView(article: LifestyleArticleHeader) {
        // Shows the label only when the article was published after exactly one day before now, in
        // the current zone.
        val aDayBefore = ZonedDateTime.now().minusDays(1)
        if (article.publishedAt.isAfter(aDayBefore)) {
            publicationView.visibility = View.VISIBLE
        }
    }

    private fun setupThumbnailView(article: LifestyleArticleHeader) {
        // The response arrives on the main thread and is disposed when the context is destroyed.
        // Any error goes to the no-op consumer, leaving the image cleared.
        lifestyleClient.getSeriesThumbnail(article.id, 500)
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
    }

    /**
     * Ignores load errors, so the thumbnail simply stays empty.
     */
    private object IgnoringErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }
}
