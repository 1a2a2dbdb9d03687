/*
 * Shows one related-article row: its title, its publisher, an optional divider, and a click target
 * that calls the supplied onClick.
 */
package com.m3.app.android.feature.braviro.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.braviro.BraviRoRelatedArticle
import app.databinding.SectionRowBinding

public class BraviRoRelatedArticleView(context: Context) : LinearLayout(context) {
  private val binding: SectionRowBinding by lazy {
      SectionRowBinding.inflate(LayoutInflater.from(context), this, true)
  }

  public fun bind(
    relatedArticle: BraviRoRelatedArticle,
    showBorder: Boolean,
    onClick: () -> Unit,
  ) {
    binding.subtitleText.text = relatedArticle.title
    binding.titleText.text = relatedArticle.publisher
    // GONE rather than INVISIBLE, so a hidden divider takes up no space.
    binding.divider.visibility = if (showBorder) View.VISIBLE else View.GONE
    binding.contentLayout.setOnClickListener {
        onClick()
    }
  }
}
