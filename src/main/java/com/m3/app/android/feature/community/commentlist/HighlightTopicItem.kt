package com.m3.app.android.feature.community.commentlist

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.m3.app.android.domain.community.model.CommunityHighlightTopic
import com.m3.app.android.util.KeyedValue
import app.layout.binding.HighlightTopicBinding
import app.datetime.DateTimeFormats
import listitem.BaseListItem
import app.domain.Clock2

/**
 *
 * @param clock [Clock2]
 * @param topic ハイライトトピック
 * @param showEditorMark 注目マーク表示状態
 * @param onClick クリック時の動作
 */
class HighlightTopicItem(
    val clock: Clock2,
    val topic: CommunityHighlightTopic,
    val showEditorMark: Boolean,
    val hasTopMargin: Boolean,
    val hasBottomMargin: Boolean,
    val onClick: () -> Unit
) : BaseListItem(id = topic.id.toLong()), KeyedValue {

  /**
   * Equality ignores clock and onClick, so swapping only those gives an equal item.
   */
  override fun keys(): Array<out Any?> = arrayOf(topic, showEditorMark, hasTopMargin, hasBottomMargin)

  override fun getLayoutId(): Int = R.layout.view_list_item_highlight_topic

  override fun createViewHolder(view: View): ViewBinding = HighlightTopicBinding.bind(view)

  /**
   * The root's layout params must be MarginLayoutParams or the cast fails. Both margins are set on
   * every bind, 0 when the flag is off, so a recycled view drops earlier spacing. 8 dp becomes 16
   * px at density 2.0.
   */
  override fun bindViewHolder(viewBinding: ViewBinding) {
    val binding = viewBinding as HighlightTopicBinding
    val context = binding.root.context
    binding.root.setBackgroundColor(context.getColor(R.color.o_loading_background_color))

    binding.titleText.text = topic.title
    binding.annotationView.isVisible = showEditorMark
    // The relative date is taken against clock.now2() at bind time.
    binding.dateText.text = DateTimeFormats.formatRelativeBetween(context, clock.now2(), topic.createdDate)
    binding.commentCountText.text = topic.commentCount.toString()
    binding.viewCountText.text = topic.viewCount.toString()

    binding.root.setOnClickListener(CommentListClickListener(2, this))

    (binding.root.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
        0, if (hasTopMargin) (context.resources.displayMetrics.density * 8.0f).toInt() else 0,
        0, if (hasBottomMargin) (8.0f * context.resources.displayMetrics.density).toInt() else 0)
  }

  override fun equals(other: Any?): Boolean = keyedEquals(other)

  override fun hashCode(): Int = keyedHashCode()

}
