/*
 * Renders one ranked conference thread as a list row. bindView fills in the rank text, a medal for
 * ranks 1 to 3, the title, the relative time of the last comment, the comment and view counts, an
 * unread badge and a thumbnail, and connects the row's click to the supplied callback.
 * createBinding finds each child view by ID and throws if any is absent. It also tints the badge
 * background once, when the binding is created. equals and hashCode are delegated to KeyedValue
 * helpers, with keys() supplying the thread and the rank.
 */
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
import app.image.ImageUrlBuilder
import app.list.BaseListItem
import com.m3.app.android.R
import com.m3.app.android.domain.conference.model.ConferenceListItem as ConferenceThread
import com.m3.app.android.feature.common.ext.loadImage
import com.m3.app.android.feature.common.util.DateTimeUtils
import com.m3.app.android.util.KeyedValue
import conferencebinding.ConferenceItemBinding

/**
 * The base list item receives the thread's id value converted to a Long.
 */
class ConferenceListItem(
    private val item: ConferenceThread,
    private val rank: Int,
    private val conferenceUrlConverter: ImageUrlBuilder,
    private val onClick: () -> Unit,
) : BaseListItem<ConferenceItemBinding>(item.id.value.toLong()), KeyedValue { // Topトップ画面用のリストアイテム
    override fun getLayoutId(): Int {
        return R.layout.conference_item
    }

    override fun bindView(viewBinding: ConferenceItemBinding) {
        val b = viewBinding

        val res = b.root.context
        b.rankView.text = res.getString(R.string.thread_ranking_place_rank, rank)
        // setImageResource returns Unit, so ranks 1 to 3 yield a non-null value and any other rank
        // yields null; the also block therefore shows the medal only when one was set, and rank 4
        // hides it.
        when(rank) {
            1 -> b.medalView.setImageResource(R.drawable.ic_medal_first)
            2 -> b.medalView.setImageResource(R.drawable.ic_medal_second)
            3 -> b.medalView.setImageResource(R.drawable.ic_medal_third)
            else -> null
        }.also {
            b.medalView.isVisible = it != null
        }

        b.titleView.text = item.title

        // A null lastCommentedAt produces empty text rather than leaving the earlier value in
        // place.
        b.lastCommentedView.text = item.lastCommentedAt?.let {
            DateTimeUtils.formatRelative(it)
        } ?: ""

        val commentCount = item.commentCount
        b.statsView.text = res.getString(R.string.thread_ranking_statistics_format, commentCount, item.viewCount)

        with(b.unreadCountView) {
            val unreadCount = item.unreadCount
            // The badge appears only when some comments are unread but not all of them; 5 unread
            // of 12 shows "5", while 0 or 12 of 12 hides it. The text is set even while the badge
            // is hidden.
            isVisible = unreadCount > 0 && unreadCount != commentCount
            text = unreadCount.toString()
        }

        b.clickableView.setOnClickListener { onClick() }

        b.thumbnailView.apply {
            val iconFileId = item.imageId
            // With an image ID, the URL is built from its value and 100 and then loaded. Without
            // one, the drawable is cleared and the view hidden, so no earlier thumbnail stays
            // visible.
            if (iconFileId != null) {
                val uri = conferenceUrlConverter.imageUrl(iconFileId.value, 100)
                loadImage(uri)
                isVisible = true
            } else {
                setImageDrawable(null)
                isVisible = false
            }
        }
    }

    /**
     * Both the thread and the rank feed equality, so a thread that moves to another rank counts as
     * a different item.
     */
    override fun keys(): Array<out Any?> = arrayOf(item, rank)
    override fun equals(other: Any?): Boolean = KeyedValue.isContentEqual(this, other)
    override fun hashCode(): Int = KeyedValue.contentHashCode(this)

    override fun createBinding(view: View): ConferenceItemBinding {
        return createViewHolderCommon(view)
    }
}

/**
 * The root view is cast to LinearLayout, so any other root type throws ClassCastException. Each
 * required child that cannot be found throws a NullPointerException naming its resource ID.
 */
private fun createViewHolderCommon(view: View): ConferenceItemBinding {
    return view.run {
        val linearLayout = this as LinearLayout

        val medalView = findViewById<ImageView>(R.id.medal_view)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.medal_view)}")
        val statsView = findViewById<TextView>(R.id.statsView)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.statsView)}")
        // The title layout is required by the layout but not kept in the binding
        findViewById<LinearLayout>(R.id.titleLayout)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.titleLayout)}")
        val rankView = findViewById<TextView>(R.id.rankView)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.rankView)}")
        val thumbnailView = findViewById<ImageView>(R.id.thumbnailView)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.thumbnailView)}")
        val lastCommentedView = findViewById<TextView>(R.id.lastCommentedView)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.lastCommentedView)}")
        val titleView = findViewById<TextView>(R.id.titleView)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.titleView)}")
        val unreadCountView = findViewById<TextView>(R.id.unreadCountView)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.unreadCountView)}")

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
            // The red-dot drawable is loaded at density 200 and mutated, so the tint does not
            // change other users of the same drawable's shared state. It is then tinted with
            // ranking_indicator using SRC_ATOP. On API 29 and above this uses
            // BlendModeColorFilter; older versions use the deprecated PorterDuff overload. If the
            // drawable is not found, the badge background becomes null.
            val color = context.getColor(R.color.ranking_indicator)
            val res = context.resources
            val theme = context.theme
            val drawable = res.getDrawableForDensity(R.drawable.thread_item_reddot, 200, theme)?.mutate()
            val shape = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                drawable?.apply { colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP) }
            }
            else {
                drawable?.apply { @Suppress("DEPRECATION") setColorFilter(color, PorterDuff.Mode.SRC_ATOP) }
            }
            unreadCountView.apply { background = shape }
        }
    }
}
