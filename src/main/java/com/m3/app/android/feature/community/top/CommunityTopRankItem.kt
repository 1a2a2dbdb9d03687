package com.m3.app.android.feature.community.top

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.m3.app.android.domain.community.model.CommunityListItem
import com.m3.app.android.feature.common.util.DateTimeUtils
import com.m3.app.android.util.KeyedValue
import app.layout.binding.CommunityTopRankItemBinding
import app.list.BaseListItem
import com.m3.app.android.feature.community.R

class CommunityTopRankItem(
    val item: CommunityListItem,
    val rank: Int,
    val onClick: () -> Unit
) : BaseListItem<CommunityTopRankItemBinding>(item.id.value.toLong()), KeyedValue {
    /**
     * rank is part of the keys, so the same list item shown at a different rank is treated as a
     * different row.
     */
    override fun keys() = arrayOf<Any?>(item, rank)

    override fun getLayoutId(): Int = R.layout.item_community_top_rank

    override fun bindView(viewBinding: CommunityTopRankItemBinding) {
        val context = viewBinding.root.context
        viewBinding.run {
            rankView.text = context.getString(R.string.view_community_rank_view, rank)

            // Only ranks 1 to 3 have a medal image; every other rank yields null and the medal
            // view is hidden.
            val rankDrawable = when (rank) {
                1 -> R.drawable.img_gold
                2 -> R.drawable.img_silver
                3 -> R.drawable.img_bronze
                else -> null
            }
            if (rankDrawable != null) {
                medalView.setImageResource(rankDrawable)
            } else {
                medalView.isGone = true
            }
            titleView.text = item.title
            dateView.text = item.lastCommentedAt?.let { DateTimeUtils.formatRelative(it) } ?: ""

            // Comment Count
            val commentCount = item.commentCount
            commentCountView.text = context.getString(R.string.view_community_item_comment_count, commentCount)

            // Unread Count
            val unreadCount = item.unreadCount
            // The badge is hidden when nothing is unread, and also when every comment is unread
            // (for example 5 unread of 5 comments).
            unreadCountView.isVisible = unreadCount > 0 && unreadCount != commentCount
            unreadCountView.text = unreadCount.toString()
            clickArea.setOnClickListener { onClick() }
        }
    }

    override fun equals(other: Any?): Boolean = KeyedValue.isContentEqual(this, other)

    override fun createBinding(view: View): CommunityTopRankItemBinding {
        val binding = CommunityTopRankItemBinding.bind(view)
        val context = view.context
        val color = view.context.getColor(R.color.community_unread_count)
        // Tint the unread count background
        val drawable = context.resources
            .getDrawableForDensity(R.drawable.bg_community_unread_count, 200, context.theme)
            ?.mutate()
        // mutate() gives this view its own drawable state so the tint stays local. API 29 and
        // later use BlendModeColorFilter, older versions the PorterDuff overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawable?.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
        } else {
            drawable?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
        binding.unreadCountView.background = drawable
        return binding
    }

    override fun hashCode(): Int = KeyedValue.contentHashCode(this)
}
