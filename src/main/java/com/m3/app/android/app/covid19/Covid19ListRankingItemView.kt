/*
 * A list row view that shows one ranked article header: its rank badge and number, title, optional
 * important and PDF labels, action text with an inline logo, point, source, category and a
 * thumbnail fetched in the background. bind resets or hides each child view from the given item,
 * so a reused row keeps nothing visible from its previous item. The child views and covid19Client
 * are lateinit and must be assigned before bind runs. The thumbnail goes from bind through
 * setupThumbnailView to setThumbnail, and boundThumbnailUrl is the state that links a fetch result
 * to the latest bind.
 */
package com.m3.app.android.app.covid19

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import com.m3.app.android.R
import com.m3.app.android.client.Covid19Client
import com.m3.app.android.model.Category
import com.m3.app.android.model.covid19.Covid19ArticleHeader
import com.m3.app.android.model.covid19.Covid19CategoryUtils
import com.m3.app.android.model.covid19.Covid19Item
import com.m3.app.android.model.covid19.LinkTypeHint
import com.m3.app.android.util.AutoDisposeUtils
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * ランキングセクションのアイテムView
 */
class Covid19ListRankingItemView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    internal lateinit var badgeImageView: ImageView
    internal lateinit var rankTextView: TextView
    internal lateinit var titleTextView: TextView
    internal lateinit var importantLabelView: Covid19LabelView
    internal lateinit var pdfLabelView: Covid19LabelView
    internal lateinit var actionTextView: TextView
    internal lateinit var pointTextView: TextView
    internal lateinit var sourceTextView: TextView
    internal lateinit var categoryTextView: TextView

    internal lateinit var thumbnailView: ImageView
    /**
     * Source of thumbnail bytes; it is used only when the bound item has a thumbnail URL.
     */
    internal lateinit var covid19Client: Covid19Client

    /**
     * URL from the latest bind, or null when that item has none; a null here never equals the
     * non-null URL of a pending fetch, so such a result is dropped.
     */
    private var boundThumbnailUrl: String? = null

    private fun setThumbnail(bytes: ByteArray) {
        // Runs on the main thread because of observeOn in setupThumbnailView; the view becomes
        // visible only once bytes arrive.
        val bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        thumbnailView.setImageBitmap(bmp)
        thumbnailView.scaleType = ImageView.ScaleType.FIT_CENTER
        thumbnailView.visibility = View.VISIBLE
    }

    private fun setupThumbnailView(thumbnailUrl: String) {
        // Errors are swallowed, so a failed fetch just leaves the thumbnail hidden. The
        // subscription is tied to the context's destroy, not to rebinding, so a late result from
        // an earlier bind can still arrive; it is dropped unless its URL is still the bound one.
        covid19Client.getThumbnail(thumbnailUrl)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDisposeUtils.autoDisposeOnDestroy(context))
                .subscribe({ bytes ->
                    if (boundThumbnailUrl == thumbnailUrl) {
                        setThumbnail(bytes)
                    }
                }, { })
    }

    fun <T : Covid19Item> bind(rank: RankItem, item: Covid19ArticleHeader, category: Category<T>) {
        if (rank.imageResource == null) {
            badgeImageView.visibility = View.GONE
        } else {
            badgeImageView.setImageResource(rank.imageResource)
            badgeImageView.visibility = View.VISIBLE
        }

        // The number is already 1-based when it comes from forRank, e.g. index 0 is shown as 1.
        rankTextView.text = context.getString(R.string.format_rank_suffix, rank.number)

        titleTextView.text = item.title

        // The label needs both a category that is not excluded and non-null text; otherwise it is
        // hidden.
        if (!Covid19CategoryUtils.isExcluded(category) && item.importantText != null) {
            importantLabelView.type = Covid19LabelView.Type.IMPORTANT
            importantLabelView.text = item.importantText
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

        item.actionText?.let {
            // Each "[a]" marker becomes an img tag; the image getter ignores its source and
            // returns the action point logo, with bounds set to its intrinsic size so it has a
            // size to draw at inside the text.
            val spannedText = it.replace("[a]", "<img src=\"action\" />")
            actionTextView.text = HtmlCompat.fromHtml(spannedText, HtmlCompat.FROM_HTML_MODE_COMPACT,
                    { _: String -> ResourcesCompat.getDrawable(resources, R.drawable.logo_actionpoint, context.theme)?.apply {
                        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                    } }, null)

            actionTextView.visibility = View.VISIBLE
        } ?: run {
            actionTextView.visibility = View.GONE
        }

        // The text is formatted even when point is null; the next line hides the view in that
        // case.
        pointTextView.text = context.getString(R.string.format_covid19_point, item.point)
        pointTextView.visibility = if (item.point != null) View.VISIBLE else View.GONE

        sourceTextView.text = item.source
        sourceTextView.visibility = if (item.source.isNullOrEmpty()) View.GONE else View.VISIBLE

        categoryTextView.text = item.categoryName
        categoryTextView.visibility = if (item.categoryName.isNullOrEmpty()) View.GONE else View.VISIBLE

        // The old bitmap is cleared and the view hidden before the new URL is stored, so the
        // previous item's image never shows on this one.
        thumbnailView.setImageBitmap(null)
        thumbnailView.visibility = View.GONE
        boundThumbnailUrl = item.thumbnailUrl
        item.thumbnailUrl?.let {
            setupThumbnailView(it)
        }
    }

    data class RankItem(
            val imageResource: Int?,
            val number: Int
    ) {
        companion object {
            /**
             * The result depends only on the displayed rank: index 0 gives (icon_rank1, 1), and
             * index 3 gives (null, 4), which makes bind hide the badge.
             */
            fun forRank(rank: Int) = when {
                // 順位は0開始で受け取るので、+1して表示用の順位にする
                (rank + 1 == 1) -> RankItem(R.drawable.icon_rank1, rank + 1)
                (rank + 1 == 2) -> RankItem(R.drawable.icon_rank2, rank + 1)
                (rank + 1 == 3) -> RankItem(R.drawable.icon_rank3, rank + 1)
                else -> RankItem(null, rank + 1)
            }
        }
    }
}
