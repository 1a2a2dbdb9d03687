package com.m3.app.android.feature.conference.top

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import binding.BindingViewHolder
import com.m3.app.android.domain.conference.model.ConferenceThread
import com.m3.app.android.feature.common.ext.loadImage
import com.m3.app.android.feature.common.util.DateTimeUtils
import com.m3.app.android.util.KeyedValue
import conferencebinding.ConferenceItemBinding
import listitem.BaseListItem
import urlconverter.ConferenceUrlConverter
import viewfinder.ViewFinder

/**
 * Row for one conference thread in a ranked list. The rank is passed in separately from the thread
 * and is part of this item's keys.
 */
class ConferenceListItem(
    private val item: ConferenceThread,
    private val rank: Int,
    private val conferenceUrlConverter: ConferenceUrlConverter,
    private val onClick: ConferenceClickListener,
) : BaseListItem(item.id), KeyedValue { // Topトップ画面用のリストアイテム
    override fun getLayoutResId(): Int {
        return R.layout.conference_item
    }

    override fun bind(binding: BindingViewHolder) {
        val b = binding as ConferenceItemBinding

        val res = b.root.context
        b.rankView.text = res.getString(R.string.thread_ranking_place_rank, rank)
        // The branches for ranks 1 to 3 yield Unit and any other rank yields null, so the medal is
        // shown only for ranks 1 to 3. Other ranks keep the old image but hide it.
        when(rank) {
            1 -> b.medalView.setImageResource(R.drawable.ic_medal_first)
            2 -> b.medalView.setImageResource(R.drawable.ic_medal_second)
            3 -> b.medalView.setImageResource(R.drawable.ic_medal_third)
            else -> null
        }.also {
            b.medalView.isVisible = it != null
        }

        b.titleView.text = item.title

        b.lastCommentedView.text = item.lastCommentedAt?.let {
            DateTimeUtils.format(it)
        } ?: ""

        val commentCount = item.commentCount
        b.statsView.text = res.getString(R.string.thread_ranking_statistics_format, commentCount, item.viewCount)

        with(b.unreadCountView) {
            val unreadCount = item.unreadCount
            // No badge when nothing is unread or when every comment is unread. With 5 comments, 5
            // unread shows no badge and 2 unread shows "2".
            isVisible = unreadCount > 0 && unreadCount != commentCount
            text = unreadCount.toString()
        }

        b.clickableView.setOnClickListener { onClick.onClick(item) }

        b.thumbnailView.apply {
            val iconFileId = item.imageId
            if (iconFileId != null) {
                val uri = conferenceUrlConverter.imageUri(iconFileId, 100)
                loadImage(uri)
                isVisible = true
            } else {
                // Clearing the drawable stops a reused row from keeping the previous thread's
                // thumbnail.
                setImageDrawable(null)
                isVisible = false
            }
        }
    }

    /**
     * Both the thread and its rank are keys, so the same thread at a new rank gives a different
     * key set.
     */
    override fun keys(): Array<Any> = arrayOf(item, rank)
    override fun equals(other: Any?): Boolean = KeyedValue.defaultEquals(this, other)
    override fun hashCode(): Int = KeyedValue.defaultHashCode(this)

    override fun createViewHolder(view: View): BindingViewHolder {
        return createViewHolderCommon(view)
    }
}

/**
 * Every child view is required. A missing id throws NullPointerException naming that resource, and
 * a root that is not a LinearLayout fails the cast.
 */
private fun createViewHolderCommon(view: View): ConferenceItemBinding {
    return view.run {
        val linearLayout = this as LinearLayout

        val medalView = ViewFinder.findChildViewById(R.id.medal_view, this) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.medal_view)}")
        val statsView = ViewFinder.findChildViewById(R.id.statsView, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.statsView)}")
        // The title layout is required by the layout but not kept in the binding
        ViewFinder.findChildViewById(R.id.titleLayout, this) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.titleLayout)}")
        val rankView = ViewFinder.findChildViewById(R.id.rankView, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.rankView)}")
        val thumbnailView = ViewFinder.findChildViewById(R.id.thumbnailView, this) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.thumbnailView)}")
        val lastCommentedView = ViewFinder.findChildViewById(R.id.lastCommentedView, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.lastCommentedView)}")
        val titleView = ViewFinder.findChildViewById(R.id.titleView, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.titleView)}")
        val unreadCountView = ViewFinder.findChildViewById(R.id.unreadCountView, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.unreadCountView)}")

        // The root LinearLayout fills both of the first two constructor slots.
        ConferenceItemBinding(
            linearLayout,
            linearLayout,
            medalView,
            statsView,
            rankView,
            thumbnailView,
            lastCommentedView,
            titleView,
            unreadCountView,
        ).apply {
            val color = context.getColor(R.color.ranking_indicator)
            val res = context.resources
            val theme = context.theme
            // mutate() lets the tint below change only this copy, not other users of the same
            // drawable resource.
            val drawable = res.getDrawableForDensity(R.drawable.thread_item_reddot, 200, theme)?.mutate()
            // BlendModeColorFilter needs API 29. Older devices use the deprecated PorterDuff
            // setter, and both apply SRC_ATOP with the same color.
            val shape = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                drawable?.apply { colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP) }
            }
            else {
                drawable?.apply { @Suppress("DEPRECATION") setColorFilter(color, PorterDuff.Mode.SRC_ATOP) }
            }
            // If the drawable could not be loaded, shape is null and the background is cleared.
            unreadCountView.apply { background = shape }
        }
    }
}
