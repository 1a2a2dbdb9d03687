/*
 * Shows one conference entry as a list row. createBinding gives the unread badge a tinted
 * background. bindView then fills the title, relative time, counts, badge and thumbnail, and sets
 * the row click listener. It sets every one of these on each bind, so a reused view keeps nothing
 * from an earlier entry. Equality and hash code go through KeyedValue, with the whole item as the
 * only key.
 */
package com.m3.app.android.feature.conference.top

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.view.View
import app.image.ImageUrlBuilder
import app.list.BaseListItem
import com.m3.app.android.R
import com.m3.app.android.domain.conference.model.ConferenceListItem
import com.m3.app.android.feature.common.ext.loadImage
import com.m3.app.android.feature.common.util.DateTimeUtils
import com.m3.app.android.util.KeyedValue
import databinding.ConferenceTopListItemBinding

/**
 * 掲示板一覧の 1 件分を表示するビュー用アイテム。
 */
class ConferenceTopListItem(
    val item: ConferenceListItem,
    val conferenceUrlConverter: ImageUrlBuilder,
    val onClick: () -> Unit
) : BaseListItem<ConferenceTopListItemBinding>(item.id.value.toLong()), KeyedValue {
    override fun getLayoutId(): Int = R.layout.conference_top_list_item

    override fun bindView(viewBinding: ConferenceTopListItemBinding) {
        val context = viewBinding.root.context

        with(viewBinding) {
            titleView.text = item.title
            // A null lastCommentedAt gives empty text.
            dateView.text = item.lastCommentedAt?.let {
                DateTimeUtils.formatRelative(it)
            } ?: ""
            commentCountView.text = context.getString(
                R.string.thread_ranking_statistics_format,
                item.commentCount,
                item.viewCount
            )
            with(unreadCountView) {
                // The badge shows only when some comments are unread but not all: 3 of 10 shows 3,
                // while 0 of 10 or 10 of 10 hides it. Its text is set either way.
                visibility = if (item.unreadCount > 0 &&
                    item.unreadCount != item.commentCount
                ) View.VISIBLE else View.GONE
                text = item.unreadCount.toString()
            }
            clickTarget.setOnClickListener(ConferenceTopActionClickListener(this@ConferenceTopListItem, 1))
            with(thumbnailView) {
                // A null imageId gives no url, so the view is hidden and its drawable is cleared.
                val url = item.imageId?.let { conferenceUrlConverter.imageUrl(it.value, 100) }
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

    override fun createBinding(view: View): ConferenceTopListItemBinding {
        val binding = ConferenceTopListItemBinding.bind(view)
        val context = view.context
        val color = view.context.getColor(R.color.ranking_indicator)
        // 未読数の背景を指定色で塗り直す
        val drawable = context.resources.getDrawableForDensity(
            R.drawable.thread_item_reddot,
            200,
            context.theme
        )?.mutate()
        // mutate() above lets the filter change only this drawable, not state shared with other
        // users of the resource. BlendModeColorFilter exists only from API 29, so older versions
        // use the PorterDuff mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawable?.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
        } else {
            drawable?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
        // If no drawable was found, the background becomes null.
        binding.unreadCountView.background = drawable
        return binding
    }

    override fun keys(): Array<out Any?> = arrayOf(item)

    override fun equals(other: Any?): Boolean = KeyedValue.isContentEqual(this, other)

    override fun hashCode(): Int = KeyedValue.contentHashCode(this)
}
