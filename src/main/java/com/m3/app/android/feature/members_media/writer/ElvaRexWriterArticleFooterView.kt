/*
 * Lists related articles in a footer and reveals them in pages behind a read-more button. bind
 * rebuilds the item list. setReadMoreItemVisibility then shows the first five items and wires the
 * button. Each click runs onReadMoreClick, which unhides up to twenty more items and tracks
 * progress in visibleItemCount. The footer binding is inflated lazily into this layout on first
 * access.
 */
package com.m3.app.android.feature.members_media.writer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.m3.app.android.feature.common.view.customize_area.CustomizeAreaView
import databinding.MembersMediaViewWriterArticleFooterBinding
import model.RelatedArticle
import widget.RelatedArticleView
import kotlin.math.min

internal class ElvaRexWriterArticleFooterView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    // Inflating with this as the parent and attachToRoot set to true adds the footer layout as
    // this view's children the first time the binding is used.
    private val bindingLazy =
        lazy {
            MembersMediaViewWriterArticleFooterBinding.inflate(
                LayoutInflater.from(context),
                this,
                true,
            )
        }
    private val binding: MembersMediaViewWriterArticleFooterBinding by bindingLazy

    // Index of the first hidden item. Each bind sets it to 5, even when there are fewer items than
    // that.
    private var visibleItemCount: Int = 0

    private fun onReadMoreClick(
        onClickReadMore: () -> Unit,
        v: View,
    ) {
        // With 30 items, the first click shows indices 5 to 24. The second click shows 25 to 29,
        // reaches the child count and hides the button.
        val startIndex = visibleItemCount
        val endIndex = min(startIndex + 20, binding.itemContainer.childCount)
        visibleItemCount = endIndex
        for (index in startIndex until endIndex) {
            binding.itemContainer.getChildAt(index).isVisible = true
        }
        if (visibleItemCount == binding.itemContainer.childCount) {
            binding.readMoreButtonLayout.isGone = true
        }
        onClickReadMore()
    }

    private fun setReadMoreItemVisibility(onClickReadMore: () -> Unit) {
        // 関連記事の表示（はじめは5記事）
        visibleItemCount = 5
        // With five or fewer items there is nothing hidden, so the button is hidden.
        binding.readMoreButtonLayout.isGone = binding.itemContainer.childCount <= 5
        binding.itemContainer.children.forEachIndexed { index, v ->
            if (index >= 5) {
                // 5記事以降は一旦非表示
                v.isGone = true
            }
        }
        binding.readMoreButtonLayout.setOnClickListener { onReadMoreClick(onClickReadMore, it) }
    }

    fun bind(
        items: List<RelatedArticle>,
        customArea: CustomizeAreaView?,
        onClickReadMore: () -> Unit,
        onClickItem: (RelatedArticle) -> Unit,
    ) {
        // Children of an earlier bind are removed first, so binding again does not duplicate the list.
        binding.itemContainer.removeAllViews()
        // Each item's click passes its own article to onClickItem.
        items.forEach { article ->
            binding.itemContainer.addView(
                RelatedArticleView(context).bind(article) {
                    onClickItem.invoke(article)
                }.root,
            )
        }
        // Must run after the children are added, because it hides items by index and compares
        // against the child count.
        setReadMoreItemVisibility(onClickReadMore)
        if (customArea != null) {
            binding.footerCustomAreaContainer.addView(customArea)
        }
    }
}
