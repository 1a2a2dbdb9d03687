package com.m3.app.android.feature.conference.top

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.view.View
import com.m3.app.android.domain.conference.model.ConferenceListItem
import com.m3.app.android.feature.common.ext.loadImage
import com.m3.app.android.feature.common.util.DateTimeUtils
import com.m3.app.android.util.KeyedValue
import converter.ConferenceUrlConverter
import databinding.ConferenceTopListItemBinding
import listitem.BaseListItem

/**
 * 掲示板一覧の 1 件分を表示するビュー用アイテム。
 */
class ConferenceTopListItem(
    val item: ConferenceListItem,
    val conferenceUrlConverter: ConferenceUrlConverter,
    val onClick: () -> Unit
) : BaseListItem<ConferenceTopListItemBinding>(item.id.toLong()), KeyedValue {
    override fun getLayoutId(): Int = 2131427403

    override fun bindView(viewBinding: ConferenceTopListItemBinding) {
        val context = viewBinding.root.context

        with(viewBinding) {
            titleView.text = item.title
            dateView.text = item.lastCommentedAt?.let {
                DateTimeUtils.DateTimeUtilsFormatter.format(it)
            } ?: ""
            // The string resource takes comment count first, then view count, and that order must
            // match its format arguments.
            commentCountView.text = context.getString(
                2131886283,
                item.commentCount,
                item.viewCount
            )
            with(unreadCountView) {
                // The badge is hidden when there are no unread comments, or when every comment is
                // unread, for example unread 5 of 5 comments.
                visibility = if (item.unreadCount > 0 &&
                    item.unreadCount != item.commentCount
                ) View.VISIBLE else View.GONE
                // The text is set even when the badge is hidden, so a recycled view never shows a
                // stale count.
                text = item.unreadCount.toString()
            }
            clickTarget.setOnClickListener { onClick.invoke() }
            with(thumbnailView) {
                // 100 is passed as the size argument for the thumbnail. With no imageId the image
                // is cleared and hidden, so a recycled row never keeps an old picture.
                val url = item.imageId?.let { conferenceUrlConverter.imageUrl(it, 100) }
                if (url != null) {
                    loadImage(url)
                    visibility = View.VISIBLE
                } else {
                    setImageDrawable(null)
                    visibility = View.GONE
                }
            }
        }
    }

    override fun initializeViewBinding(view: View): ConferenceTopListItemBinding {
        val binding = ConferenceTopListItemBinding.bind(view)
        val context = view.context
        val color = view.context.getColor(2131034673)
        // 未読数の背景を指定色で塗り直す
        val drawable = context.resources.getDrawableForDensity(
            2131165309,
            200,
            context.theme
        )?.mutate()
        // BlendModeColorFilter needs API 29 (Q). Older versions use the PorterDuff overload with
        // the same SRC_ATOP effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawable?.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
        } else {
            drawable?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
        binding.unreadCountView.background = drawable
        return binding
    }

    /**
     * The key is the whole item, so any change to the item counts as a content change.
     */
    override val keys: Array<Any>
        get() = arrayOf(item)

    override fun equals(other: Any?): Boolean = keyedEquals(other)

    override fun hashCode(): Int = keyedHashCode()
}
