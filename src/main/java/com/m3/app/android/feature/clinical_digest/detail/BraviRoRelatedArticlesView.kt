/*
 * A LinearLayout that lists related articles and hides its section when the list is empty; bind
 * rebuilds one item view per article, each forwarding clicks with its own article.
 */
package com.m3.app.android.feature.clinical_digest.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import databinding.ClinicalDigestRelatedArticlesBinding
import model.RelatedArticle

class BraviRoRelatedArticlesView(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs, 0, 0) {

    /**
     * Inflated and attached to this view on first access, which the first bind call triggers.
     */
    private val binding by lazy {
        ClinicalDigestRelatedArticlesBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun bind(relatedArticles: List<RelatedArticle>, onClick: (RelatedArticle) -> Unit) {
        binding.relatedArticlesSection.isVisible = relatedArticles.isNotEmpty()
        // Clearing first keeps repeated bind calls from stacking duplicate items.
        binding.relatedArticlesContainer.removeAllViews()
        relatedArticles.forEachIndexed { index, article ->
            val relatedArticleView = RelatedArticleItemView(context)
            // With three articles, lastIndex is 2, so only items 0 and 1 get a bottom margin.
            relatedArticleView.bind(article = article, showMarginBottom = index < relatedArticles.lastIndex) {
                onClick(article)
            }
            binding.relatedArticlesContainer.addView(relatedArticleView)
        }
    }
}
