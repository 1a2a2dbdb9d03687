/*
 * Renders related articles as stacked rows inside an inflated container and hides the container
 * when the list is empty. Each bind rebuilds all rows, and a row's click is passed to the callback
 * together with that row's article.
 */
package com.m3.app.android.feature.braviro.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.braviro.BraviRoRelatedArticle
import app.databinding.ContainerLayoutBinding

class BraviRoRelatedArticlesView(
    context: Context,
    attributeSet: AttributeSet?,
) : LinearLayout(context, attributeSet, 0, 0) {

    private val binding: ContainerLayoutBinding by lazy {
        ContainerLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun bindRelatedArticles(
        relatedArticles: List<BraviRoRelatedArticle>,
        onClick: (BraviRoRelatedArticle) -> Unit
    ) {
        // Reading binding here forces the lazy inflation, so the container exists before any rows
        // are added.
        binding.constraintContainer.visibility = if (relatedArticles.isEmpty()) View.GONE else View.VISIBLE
        // Clearing first means a repeated bind replaces the rows instead of appending duplicates.
        binding.innerLayout.removeAllViews()
        relatedArticles.forEachIndexed { index, article ->
            val relatedView = BraviRoRelatedArticleView(context)
            // No divider below the last article.
            val showBorder = index < relatedArticles.size - 1
            // With three articles, indices 0 and 1 get a divider and index 2 does not.
            relatedView.bind(
                article,
                showBorder,
                { onClick.invoke(article) }
            )
            binding.innerLayout.addView(relatedView)
        }
    }
}
