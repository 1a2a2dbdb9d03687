/*
 * Shows one community thread row: its title, the relative time of its last comment, its comment
 * count and an unread badge, and passes clicks on the click area to the given callback.
 * createBinding runs once per new binding and tints the badge background, while bindView fills in
 * each item's data, so the tint is not redone on every bind. Equality and hashing go through
 * KeyedValue with keys() holding only the wrapped item, so onClick plays no part in them. The
 * base-class id is the item's id value as a Long.
 */
package com.m3.app.android.feature.community.top

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.view.View
import androidx.core.view.isVisible
import com.m3.app.android.domain.community.model.CommunityListItem
import com.m3.app.android.feature.common.util.DateTimeUtils
import com.m3.app.android.util.KeyedValue
import app.layout.binding.CommunityTopItemBinding
import app.list.BaseListItem
import com.m3.app.android.feature.community.R

class CommunityTopItem(val item: CommunityListItem, val onClick: () -> Unit) :
    BaseListItem<CommunityTopItemBinding>(item.id.value.toLong()), KeyedValue {
    override fun keys() = arrayOf<Any?>(item)

    override fun getLayoutId(): Int = R.layout.item_community_top

    override fun bindView(viewBinding: CommunityTopItemBinding) {
        val context = viewBinding.root.context
        viewBinding.run {
            titleView.text = item.title
            // A null lastCommentedAt sets empty text, so a reused view never keeps an older row's
            // date.
            dateView.text = item.lastCommentedAt?.let { DateTimeUtils.formatRelative(it) } ?: ""

            // Comment Count
            val commentCount = item.commentCount
            commentCountView.text = context.getString(R.string.view_community_item_comment_count, commentCount)

            // Unread Count
            val unreadCount = item.unreadCount
            // Hidden with no unread comments, and also when every comment is unread: 5 comments
            // with 5 unread hides the badge, while 5 with 2 unread shows "2".
            unreadCountView.isVisible = unreadCount > 0 && unreadCount != commentCount
            unreadCountView.text = unreadCount.toString()
            // Set on each bind, replacing the listener from the item last bound to this view.
            clickArea.setOnClickListener { onClick() }
        }
    }

    override fun equals(other: Any?): Boolean = KeyedValue.isContentEqual(this, other)

    override fun createBinding(view: View): CommunityTopItemBinding {
        val binding = CommunityTopItemBinding.bind(view)
        val context = view.context
        val color = view.context.getColor(R.color.community_unread_count)
        // Tint the unread count background
        val drawable = context.resources
            .getDrawableForDensity(R.drawable.bg_community_unread_count, 200, context.theme)
            ?.mutate()
        // mutate() gives this view its own drawable state, so the tint does not spread to other
        // users of the same resource. Q and later use BlendModeColorFilter, older versions
        // setColorFilter, both with SRC_ATOP; if the lookup returns null the background is set to
        // null.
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
