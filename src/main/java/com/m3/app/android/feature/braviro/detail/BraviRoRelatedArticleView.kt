package com.m3.app.android.feature.braviro.detail

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import app.braviro.RelatedArticle
import app.databinding.SectionRowBinding
import app.view.images.DeferredAction

public class BraviRoRelatedArticleView(context: Context) : LinearLayout(context) {
  /**
   * The binding is created lazily on first use, so the row layout is not inflated until bind runs.
   */
  private val binding: SectionRowBinding by lazy(DeferredAction(context, 11, this))

  public fun bind(
    relatedArticle: RelatedArticle,
    showBorder: Boolean,
    onClick: DeferredAction,
  ) {
    binding.subtitleText.text = relatedArticle.title
    binding.titleText.text = relatedArticle.publisher
    // showBorder lets the caller hide the bottom border, for example on the last row of a list.
    binding.borderBottomView.visibility = if (showBorder) View.VISIBLE else View.GONE
    binding.contentLayout.setOnClickListener {
        onClick()
    }
  }
}
