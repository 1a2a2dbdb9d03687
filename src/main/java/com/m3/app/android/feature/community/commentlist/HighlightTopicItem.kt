/*
 * Shows one highlighted topic with its title, an optional editor mark, a relative creation date,
 * comment and view counts, a whole-row click and optional 8 dp top and bottom margins. The row ID
 * is the topic's numeric ID, and equality and hashing go through KeyedValue over the four data
 * keys.
 */
package com.m3.app.android.feature.community.commentlist

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.list.BaseListItem
import com.m3.app.android.domain.community.model.CommunityHighlightTopic
import com.m3.app.android.feature.common.util.DateTimeUtils
import com.m3.app.android.feature.community.R
import com.m3.app.android.feature.community.databinding.ViewListItemHighlightTopicBinding
import com.m3.app.android.util.KeyedValue

/**
 *
 * @param topic ハイライトトピック
 * @param showEditorMark 注目マーク表示状態
 * @param onClick クリック時の動作
 */
class HighlightTopicItem(
    val topic: CommunityHighlightTopic,
    val showEditorMark: Boolean,
    val hasTopMargin: Boolean,
    val hasBottomMargin: Boolean,
    val onClick: () -> Unit
) : BaseListItem<ViewListItemHighlightTopicBinding>(topic.id.value.toLong()), KeyedValue {
    /**
     * Equality ignores onClick, so swapping only that gives an equal item.
     */
    override fun keys(): Array<out Any?> = arrayOf(topic, showEditorMark, hasTopMargin, hasBottomMargin)

    override fun getLayoutId(): Int = R.layout.view_list_item_highlight_topic

    override fun createBinding(view: View): ViewListItemHighlightTopicBinding = ViewListItemHighlightTopicBinding.bind(view)

    /**
     * Both margins are set on every bind, 0 when the flag is off, so a recycled view drops earlier
     * spacing. 8 dp becomes 16 px at density 2.0.
     */
    override fun bindView(viewBinding: ViewListItemHighlightTopicBinding) {
        val binding = viewBinding
        val context = binding.root.context
        binding.titleText.text = topic.title
        // The mark's visibility is set on every bind, so a recycled row never keeps the previous
        // topic's mark.
        binding.annotationView.isVisible = showEditorMark
        binding.dateText.text = DateTimeUtils.formatRelative(topic.createdDate)
        binding.commentCountText.text = context.getString(R.string.community_highlight_topic_comment_count, topic.commentCount)
        binding.viewCountText.text = context.getString(R.string.community_highlight_topic_view_count, topic.viewCount)
        // The click calls onClick. The margins are then set only when the root's layout params are
        // MarginLayoutParams; otherwise the as? cast yields null and nothing changes. toInt
        // truncates, so density 1.33 turns 8 dp into 10.64 and then 10 px.
        binding.root.setOnClickListener { onClick() }
        (binding.root.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(
            0, if (hasTopMargin) (context.resources.displayMetrics.density * 8.0f).toInt() else 0,
            0, if (hasBottomMargin) (8.0f * context.resources.displayMetrics.density).toInt() else 0)
    }

    override fun equals(other: Any?): Boolean = KeyedValue.isContentEqual(this, other)

    override fun hashCode(): Int = KeyedValue.contentHashCode(this)
}
