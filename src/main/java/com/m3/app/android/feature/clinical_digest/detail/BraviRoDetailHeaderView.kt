/*
 * Header for a detail item. bind fills the title, HTML summary, tags, date, subtitle, authors and
 * comment count from a BraviRoDetail, and routes the comment and share buttons to replaceable
 * callbacks. setMtBanner shows the banner only when an advertisement is given. The binding
 * inflates its children into this layout only on first access.
 */
package com.m3.app.android.feature.clinical_digest.detail

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import com.m3.app.android.domain.customizearea.Advertisement
import com.m3.app.android.feature.common.view.customize_area.MtBannerView
import databinding.ClinicalDigestDetailHeaderBinding
import java.time.format.DateTimeFormatter
import model.BraviRoDetail

class BraviRoDetailHeaderView(context: Context) : LinearLayout(context, null, 0, 0) {

    private val binding by lazy {
        ClinicalDigestDetailHeaderBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * The click listeners call these properties at click time, so reassigning them after bind
     * still takes effect.
     */
    var onClickMtBanner: (advertisement: Advertisement) -> Unit = {}
    var onClickComment: () -> Unit = {}
    var onClickShare: () -> Unit = {}

    val mtBannerView: MtBannerView get() = binding.mtBannerView

    fun bind(item: BraviRoDetail, advertisement: Advertisement?) {
        binding.run {
            titleTextView.text = item.title

            summaryTextView.text = HtmlCompat.fromHtml(item.summary.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)
            // A null or empty summary is hidden; fromHtml gets an empty string instead of null.
            summaryTextView.isVisible = !item.summary.isNullOrEmpty()

            // Clearing first keeps a second bind from duplicating tag chips.
            tagsLayout.removeAllViews()
            item.tags.forEach { tagName ->
                TextView(context).apply {
                    text = tagName
                    setTextColor(getContext().getColor(R.color.white))
                    textSize = 12f
                    gravity = Gravity.CENTER
                    setBackgroundResource(R.drawable.clinical_digest_bg_tag)
                    tagsLayout.addView(this)
                }
            }

            val pattern = context.getString(R.string.common_article_detail_date_pattern)
            // A null date leaves the text null.
            dateTextView.text = item.date?.format(DateTimeFormatter.ofPattern(pattern))

            subtitleTextView.text = item.subtitle

            // For example, ["A","B"] gives "A・B"; an empty list gives an empty string.
            val authors = item.authors.joinToString("・")
            authorsTextView.text = context.getString(R.string.clinical_digest_detail_authors, authors)

            // A missing comment gives a count of 0. The text is still set when the button is
            // hidden.
            val commentCount = item.comment?.count ?: 0
            commentNumButton.isVisible = item.isCommentEnabled
            commentNumButton.text =
                context.getString(R.string.clinical_digest_detail_comment_count, commentCount)
            commentNumButton.setOnClickListener { onClickComment() }
            shareButton.setOnClickListener { onClickShare() }
        }
        // bind passes a no-op completion callback; call setMtBanner directly to react to load
        // completion.
        setMtBanner(advertisement) { }
    }

    fun setMtBanner(ad: Advertisement?, onLoadCompleted: () -> Unit) {
        // A null ad only hides the banner and leaves its previous content bound.
        binding.mtBannerView.isVisible = ad != null
        if (ad != null) {
            binding.mtBannerView.bind(
                ad,
                onLoadCompleted,
                onClick = { onClickMtBanner(ad) },
            )
        }
    }
}
