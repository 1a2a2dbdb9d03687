/*
 * Feeds a RecyclerView with an optional news-article row, comment rows, optional header and footer
 * customize areas, an optional loading row and a closing bottom-space row. Comments live in a
 * private CommentStore, and the position helpers translate between adapter positions and store
 * indices by counting the special rows. getItemViewType maps each position to one of eight view
 * types, which onCreateViewHolder turns into holders and onBindViewHolder fills.
 * CommentActionListener callbacks track a tap event, then open a dialog, start an activity or call
 * CommunityClient, and rewrite the store. Change notifications are routed through
 * postWhenAttached, and the injected lateinit fields must be set before any of this runs.
 */
package com.m3.app.android.app.community

import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.google.common.collect.ImmutableList
import com.m3.app.android.R
import com.m3.app.android.client.CommunityClient
import com.m3.app.android.domain.community.Comment
import com.m3.app.android.domain.community.CommunityNewsArticle
import com.m3.app.android.domain.community.Topic
import com.m3.app.android.domain.customize_area.CustomizeArea
import com.m3.app.android.domain.eop.EopEvent
import com.m3.app.android.view.ContinuousScrollRecyclerView
import com.stfalcon.frescoimageviewer.ImageViewer

import common.CommonHelper
import common.CustomizeAreaView

import communityview.BlockGroupView
import communityview.BlockGroupViewHolder
import communityview.BlockGroupView_
import communityview.BlockedCommentViewHolder
import communityview.BlockedCommentView_
import communityview.BottomSpaceView
import communityview.BottomSpaceViewHolder
import communityview.CommentActionListener
import communityview.CommentDialogClickListener
import communityview.CommentView
import communityview.CommentViewHolder
import communityview.CommentView_
import communityview.CommentVoteAction
import communityview.CommunityViewHolder
import communityview.CustomizeAreaViewHolder
import communityview.LoadingViewHolder
import communityview.MyCommentViewHolder
import communityview.MyCommentView_
import communityview.NewsArticleView
import communityview.NewsArticleViewHolder
import communityview.NewsArticleView_
import communityview.NormalCommentViewHolder
import communityview.PencilTarget

import customizearea.CustomizeAreaClickListener

import io.reactivex.android.schedulers.AndroidSchedulers

import java.time.format.DateTimeFormatter

import kotlin.math.max

import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.RootContext

import service.CommunityService

import tracking.EopUserTracker
import tracking.TrackingHelper

import util.AutoDisposeUtil

/**
 * Row layout example: news article set, header area set, 3 comments, loading visible and no footer
 * give 3 + 2 + 1 + 1 = 7 rows: news 0, comment 1, header 2, comments 3 and 4, loading 5, bottom
 * space 6.
 */
@EBean
open class CommentListAdapter : ContinuousScrollRecyclerView.Adapter<CommunityViewHolder>(), CommentActionListener {

    /**
     * Host activity: it builds the dialogs, starts the complaint screen and bounds the vote
     * subscriptions to its destruction.
     */
    @RootContext
    lateinit var activity: FragmentActivity

    @Bean
    lateinit var communityClient: CommunityClient

    @Bean
    lateinit var communityService: CommunityService

    @Bean
    lateinit var trackingHelper: TrackingHelper

    @Bean
    lateinit var eopUserTracker: EopUserTracker

    @Bean
    lateinit var commonHelper: CommonHelper

    /**
     * Non-null only between onAttachedToRecyclerView and onDetachedFromRecyclerView; while it is
     * null, postWhenAttached runs actions at once.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * onBindViewHolder binds nothing while this is null.
     */
    var topic: Topic? = null

    var commentClickListener: ((View, Comment) -> Unit)? = null
    var pencilListener: ((PencilTarget<*>) -> Unit)? = null
    /**
     * Applied to the bottom-space row as its minimum height, and also as its fixed layout height
     * when useMinimumHeight is true.
     */
    var minimumHeight: Int = 0
    var useMinimumHeight: Boolean = false
    /**
     * trackEop sends nothing while this is null.
     */
    var eopScreenId: String? = null

    /**
     * A comment whose userId equals this and that is NonBlocked or VisibleBlocked gets view type
     * 0.
     */
    var userId: Int = 1

    private val footerViewType = 6
    /**
     * Starts true, so a loading row exists until setLoadingVisible(false) is called; while true it
     * adds one to getItemCount and the row sits at getItemCount() - 2.
     */
    private var loadingVisible = true

    var newsArticle: CommunityNewsArticle? = null
    var headerArea: CustomizeArea? = null
    var footerArea: CustomizeArea? = null

    private val commentStore = CommentStore()

    /**
     * スクロールで読み込める要素が存在した時はtrueにする。
     */
    override fun setLoadingVisible(value: Boolean) {
        // Returning on no change keeps the same insert or remove notice from being sent twice.
        if (value == loadingVisible) {
            return
        }
        if (value) {
            // The flag must be set before the lookup, since getLoadingPosition returns null while
            // loading is hidden.
            loadingVisible = value
            getLoadingPosition()?.let { postWhenAttached(DelayNotifyItemInsertedAction(this, it)) }
        } else {
            // Here the position is read while the flag is still true and only then cleared, so the
            // removal notice names the row's old position.
            getLoadingPosition()?.let {
                loadingVisible = value
                postWhenAttached(DelayNotifyItemRemovedAction(this, it))
            }
        }
    }

    override fun getSpanCount(): Int {
        return footerViewType
    }

    /**
     * Posts the action to the attached RecyclerView when one is set and its P() returns true;
     * otherwise the action runs synchronously on the calling thread.
     */
    fun postWhenAttached(action: () -> Unit) = recyclerView?.let { view ->
        if (view.P()) view else null
    }?.post(action) ?: action()

    /**
     * Full refresh, used after store edits whose affected positions are not worked out.
     */
    fun scheduleDataSetChanged() {
        postWhenAttached(DelayNotifyDataSetChangedAction(this))
    }

    fun appendComments(comments: List<Comment>) {
        commentStore.appendAll(comments)
        scheduleDataSetChanged()
    }

    fun removeComment(comment: Comment) {
        val index = commentStore.comments.indexOf(comment)
        if (index == -1) return
        // The adapter position is worked out before the store changes, so the special rows are
        // counted in their pre-removal places. Example: news at 0 and header at 2; store index 1
        // gets offset 1 for row 0, lands on row 2, which is special, so the offset grows to 2 and
        // row 3 is reported removed.
        var offset = getSpecialPositions().filter { it <= index }.size
        // 削除位置が特殊な行に当たる間は後ろへずらす
        while (getSpecialPositions().contains(index + offset)) {
            offset++
        }
        val baseIndex = index + offset
        commentStore.remove(comment)
        // A missing comment returns earlier, so the index here is at least 0; max keeps the
        // notified position from going below 0.
        postWhenAttached(DelayNotifyItemRemovedAction(this, max(baseIndex, 0)))
    }

    fun insertComment(comment: Comment) {
        // Matches by id and overwrites that slot, so an existing comment is replaced by the given
        // copy; no new row is added.
        val index = commentStore.indexOfFirst { it.id == comment.id }
        commentStore.update(index, comment)
        scheduleDataSetChanged()
    }

    fun replaceComment(comment: Comment, updatedComment: Comment) {
        // Matches by equality with the old comment; when nothing matches, the store is left as is,
        // yet a refresh is still scheduled.
        val index = commentStore.indexOf(comment)
        if (index != -1) {
            commentStore.update(index, updatedComment)
        }
        scheduleDataSetChanged()
    }

    fun getCommentCount(): Int = commentStore.count()

    fun getFooterAreaPosition(): Int? {
        // Without a footer area there is no footer row.
        footerArea ?: return null
        // The footer sits just above the loading row, or just above the bottom-space row when
        // loading is hidden; for example, 9 items with loading shown put loading at 7 and the
        // footer at 6.
        return (getLoadingPosition() ?: getLastPosition()) - 1
    }

    fun getComment(index: Int): Comment = commentStore.getComment(index)

    fun toCommentIndex(position: Int): Int {
        // Subtracts the special rows at or before the position: with news at 0 and header at 2,
        // position 4 maps to store index 2. Position 0 on a news row would give -1, which is
        // raised to 0.
        val numBeforePos = getSpecialPositions().filter { it <= position }.size
        return max(position - numBeforePos, 0)
    }

    fun getHeaderArea(position: Int): CustomizeArea? {
        // Serves both area rows: the footer area at the footer position, otherwise the header area
        // at position 2. It returns null elsewhere, which lets getItemViewType rule out type 5.
        return footerArea?.takeIf { position == getFooterAreaPosition() }
            ?: getHeaderArea()?.takeIf { position == 2.takeIf { getHeaderArea() != null } }
    }

    fun getHeaderArea(): CustomizeArea? {
        // The header needs at least one comment after position 2. Without news it needs more than
        // 2 comments, since rows 0 and 1 come before it; with news it needs more than 1, since
        // only row 1 does.
        val headerOffset = 2 - (if (newsArticle == null) 0 else 1)
        return headerArea?.takeIf { getCommentItemCount() > headerOffset }
    }

    /**
     * Loading is the second-to-last row, right above the bottom-space row.
     */
    fun getLoadingPosition(): Int? = if (loadingVisible) getItemCount() - 2 else null

    fun getLastPosition(): Int = getItemCount() - 1

    /**
     * Positions that hold no comment; absent rows yield null and are dropped, and the set merges
     * any duplicates.
     */
    fun getSpecialPositions() = sequenceOf(
        0.takeIf { newsArticle != null },
        2.takeIf { getHeaderArea() != null },
        getFooterAreaPosition(),
        getLoadingPosition(),
        getLastPosition()
    ).filterNotNull().toSet()

    fun getCommentItemCount(): Int = commentStore.getCount()

    fun getVisibleCommentsBetween(startPosition: Int, endPosition: Int): List<Comment> {
        // Equal positions count as an empty span, and an empty store returns before any index
        // lookup.
        if (startPosition == endPosition || commentStore.isEmpty()) return ImmutableList.of()
        val start = toCommentIndex(startPosition)
        val end = toCommentIndex(endPosition)

        // Both ends are inclusive after mapping, so positions 1 to 4 with news at 0 and header at
        // 2 read store indices 0 to 2; comments that are not visible are then filtered out.
        return commentStore.getComments(start..end).filter {
            it.blockStatus.isVisible
        }
    }

    override fun onViewTemporarily(comment: Comment) {
        trackEop("view_temporarily")
        // Stores a VisibleBlocked copy so the comment renders as a normal row (type 0 or 1)
        // instead of a blocked one.
        insertComment(comment.copy(
            blockStatus = Comment.BlockStatus.VisibleBlocked
        ))
        scheduleDataSetChanged()
    }

    override fun onPencilClicked(article: PencilTarget<*>) {
        trackEop("submission_pencil")
        val listener = pencilListener
        listener?.invoke(article)
    }

    fun trackEop(objectId: String, vararg args: Any) {
        // Extra args are spread into the tracker call unchanged.
        eopScreenId?.let { screenId ->
            eopUserTracker.track(EopEvent.TAP, screenId, objectId, *args)
        }
    }

    override fun onCommentClicked(view: View, comment: Comment) {
        trackEop("comment")
        commentClickListener?.invoke(view, comment)
    }

    override fun onBlockClicked(comment: Comment, holder: CommentView) {
        // Asks for confirmation first; the positive button hands the comment and adapter to
        // CommentDialogClickListener, and cancel only dismisses.
        with(AlertDialog.Builder(activity)) {
            setTitle(activity.getString(R.string.format_block_title, comment.nickname))
            setIcon(R.drawable.ic_block_red_800_24dp)
            val msg = activity.getString(R.string.msg_confirm_block)
            // The flags overload of Html.fromHtml exists from API 24 (N); older versions use the
            // one-argument form.
            setMessage(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                Html.fromHtml(msg, 0) else Html.fromHtml(msg))
            setPositiveButton(R.string.label_do_block, CommentDialogClickListener(this@CommentListAdapter, comment))
            setNegativeButton(R.string.label_cancel, null)
            show()
        }
    }

    override fun onBlockGroup(comment: Comment) = commentStore.run {
        val position = indexOf(comment)
        val size = getSize(comment)
        // A size of 0 is reported as a comment that does not start a run of consecutive blocked
        // comments.
        if (size == 0) {
            throw IllegalStateException("Comment ${comment.id} is not at the beginning of consecutive block comments.")
        }
        // Each comment in the run is rewritten to InvisibleBlocked by index; for example, position
        // 4 and size 3 update indices 4, 5 and 6. The list built by mapIndexed is discarded.
        subList(position, position + size).mapIndexed { i, c ->
            update(position + i, c.copy(blockStatus = Comment.BlockStatus.InvisibleBlocked))
        }
        scheduleDataSetChanged()
    }

    override fun onComplainClicked(comment: Comment) {
        trackEop("complain")
        // The complaint screen receives the comment as an extra, and its result returns to the
        // activity under REQUEST_COMPLAIN.
        activity.startActivityForResult(
            Intent(activity, CommunityComplaintActivity_::class.java).apply {
                putExtra("comment", comment)
            },
            REQUEST_COMPLAIN,
            null)
    }

    override fun onDeleteClicked(comment: Comment) {
        trackEop("delete")
        AlertDialog.Builder(activity)
            .setTitle(R.string.label_delete_comment)
            .setMessage(R.string.msg_delete_comment)
            .setNegativeButton(R.string.label_no, null)
            .setPositiveButton(R.string.label_yes, CommentDialogClickListener(comment, this))
            .show()
    }

    override fun onShowImages(comment: Comment, index: Int) {
        ImageViewer.Builder(
            activity,
            comment.images
                .map {
                    // Builds one download URL per attached image from the comment id and image id,
                    // in image order.
                    communityClient.getImageDownloadUrl(
                        commentId = comment.id,
                        imageId = it.id
                    )
                }
                .toList()
        ).run {
            c = index
            e = false
            a()
        }
    }

    override fun onSanseiClicked(comment: Comment) {
        trackEop("sansei")
        val communityClient = this.communityClient
        // Kotlin's assert is checked only when JVM assertions are enabled.
        assert(comment.permissions.canSansei) { "not permitted" }
        // The response value is dropped; completion is observed on the main thread, where
        // CommentVoteAction runs with 0, and any error goes to commonHelper.handleError.
        communityClient.comment_id_sansei_PUT(comment.id, communityClient.sid)
            .ignoreElement()
            .observeOn(AndroidSchedulers.mainThread())
            .run {
                // The subscription is disposed when the activity is destroyed, so neither callback
                // runs after that.
                `as`(AutoDisposeUtil.scopeOnDestroy<Any>(activity))
                    .subscribe(CommentVoteAction(this@CommentListAdapter, comment, 0), commonHelper::handleError)
            }
    }

    override fun onHantaiClicked(comment: Comment) {
        trackEop("hantai")
        val communityClient = this.communityClient
        assert(comment.permissions.canHantai) { "not permitted" }
        // Same flow as onSanseiClicked, but against the hantai endpoint, and CommentVoteAction
        // gets 1 instead of 0.
        communityClient.comment_id_hantai_PUT(comment.id, communityClient.sid)
            .ignoreElement()
            .observeOn(AndroidSchedulers.mainThread())
            .run {
                `as`(AutoDisposeUtil.scopeOnDestroy<Any>(activity))
                    .subscribe(CommentVoteAction(this@CommentListAdapter, comment, 1), commonHelper::handleError)
            }
    }

    override fun onCommentUpdated(updatedComment: Comment) {
        // Replaces the stored comment that has the same id with a copy flagged isUpdated.
        insertComment(updatedComment.copy(isUpdated = true))
        scheduleDataSetChanged()
    }

    override fun getItemCount(): Int {
        val areas = sequenceOf(
            newsArticle, footerArea, getHeaderArea()
        ).mapNotNull { it }
        // Comments, plus each non-null area row, plus the bottom-space row, plus one while loading
        // is visible; for example, 3 comments with news and header shown and loading visible give
        // 7.
        return getCommentItemCount() + areas.count() + 1 + loadingVisible.toNumber()
    }

    override fun getItemId(position: Int): Long {
        // Only the news row is subtracted here; positions outside the store range give -1.
        val index = position - (if (newsArticle == null) 0 else 1)
        return if (index >= 0 && index < commentStore.getCount()) {
            commentStore.comments[index].id.toLong()
        } else {
            -1L
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Order matters: the news, loading, bottom-space and area rows are ruled out first, so the
        // store lookup only sees comment positions.
        return when {
            // -1 never matches a position, so this branch is skipped when there is no news.
            position == (0.takeIf { newsArticle != null } ?: -1) -> 4
            position == (getLoadingPosition() ?: -1) -> 6
            position == getLastPosition() -> 7
            getHeaderArea(position) != null -> 5
            else -> {
                val comment = commentStore.comments[toCommentIndex(position)]
                when {
                    // userIdが一致する非ブロック表示のコメント
                    comment.blockStatus in arrayOf(
                        Comment.BlockStatus.NonBlocked,
                        Comment.BlockStatus.VisibleBlocked
                    ) && comment.userId == userId -> {
                        // An own comment that is InvisibleBlocked or JoinedBlocked falls through
                        // and gets 2 or 3, like anyone else's.
                        0
                    }
                    else -> when (comment.blockStatus) {
                        // 通常コメントの場合
                        Comment.BlockStatus.NonBlocked -> 1
                        Comment.BlockStatus.VisibleBlocked -> 1
                        Comment.BlockStatus.InvisibleBlocked -> 2
                        // 今回切り替えたブロックコメント
                        Comment.BlockStatus.JoinedBlocked -> 3
                    }
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Cleared so that later notifications run immediately instead of being posted to a view
        // this adapter no longer feeds.
        this.recyclerView = null
    }

    override fun onBindViewHolder(holder: CommunityViewHolder, position: Int) {
        val topicValue = topic
        val index = toCommentIndex(position)

        if (topicValue != null) {
            when (holder) {
                is CommentViewHolder -> {
                    val comment = commentStore.comments[index]
                    val replySourceState = when {
                        // The reply source is looked up when replyCount is above 0, except for a
                        // single reply with no news. For example, replyCount 1 with news set does
                        // a lookup; replyCount 1 without news gives Gone.
                        comment.replyCount > 0 && !(comment.replyCount == 1 && newsArticle == null) -> {
                            commentStore.getInReplyTo(comment)
                                ?.let { replyTo ->
                                    if (replyTo.blockStatus in arrayOf(
                                        Comment.BlockStatus.InvisibleBlocked,
                                        Comment.BlockStatus.JoinedBlocked
                                    )
                                    ) {
                                        // 返信元がブロックの場合
                                        ReplySourceState.Blocked
                                    } else {
                                        // 返信元がある場合
                                        ReplySourceState.Visible
                                    }
                                }
                                // 返信元が見つからない場合
                                ?: ReplySourceState.Gone
                        }
                        else -> ReplySourceState.Gone

                    }
                    (holder.view as CommentView).bind(topicValue, comment, position, replySourceState, this)
                }
                is BlockGroupViewHolder -> {
                    val keyComment = commentStore.comments[index]
                    // The row stands for the run of blocked comments that starts at keyComment;
                    // getSize gives the run's length.
                    val numOfBlock = commentStore.getSize(keyComment)
                    (holder.view as BlockGroupView).apply {
                        bind(keyComment, numOfBlock, this@CommentListAdapter)
                        // A no-op listener marks the view clickable without giving it an action.
                        setOnClickListener { }
                    }
                }
                is NewsArticleViewHolder -> {
                    (holder.view as NewsArticleView).apply {
                        // View type 4 is given only to position 0, and only while newsArticle is
                        // non-null.
                        val news = newsArticle!!
                        title.text = news.title
                        subtitle.text = news.published
                        dateTime.text = news.dateTime.format(DateTimeFormatter.ofPattern(dateTimeFormat))
                        nsCode.visibility = View.VISIBLE
                        // The view count comes from the topic, not the article.
                        nsCode.text = context.getString(R.string.format_view_count, topicValue.viewCount)
                        body.text = Html.fromHtml(news.body)
                        body.movementMethod = customMovementMethod
                    }
                }
                is CustomizeAreaViewHolder -> {
                    getHeaderArea(position)?.let { area ->
                        holder.itemView.findViewById<CustomizeAreaView>(R.id.customize_area).run {
                            // Holders are recycled, so the view is reset before the new area is
                            // assigned.
                            reset()
                            customizeArea = area
                            visibility = View.VISIBLE
                            setOnClickListener(CustomizeAreaClickListener(this@CommentListAdapter, area))
                        }
                    } ?: run {
                        // With no area for this position, the row is collapsed with GONE.
                        holder.itemView.visibility = View.GONE
                    }
                }
                is BottomSpaceViewHolder -> {
                    holder.itemView.minimumHeight = minimumHeight
                    // Besides the minimum, the layout height is fixed to the same value.
                    if (useMinimumHeight) {
                        (holder.view as FrameLayout).run {
                            val lp = layoutParams
                            lp.height = minimumHeight
                            // Reassigning layoutParams requests a new layout, so the height change
                            // takes effect.
                            layoutParams = lp
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommunityViewHolder {
        val context = parent.context
        // The type numbers match getItemViewType; any other value throws.
        val viewHolder = when (viewType) {
            0 -> MyCommentView_(context).run {
                // Views built in code are not inflated, so the framework never calls
                // onFinishInflate; it is called here directly.
                onFinishInflate()
                MyCommentViewHolder(this)
            }
            1 -> CommentView_(context).run {
                onFinishInflate()
                NormalCommentViewHolder(this)
            }
            2 -> BlockedCommentView_(context).run {
                onFinishInflate()
                BlockedCommentViewHolder(this)
            }
            3 -> BlockGroupView_(context).run {
                onFinishInflate()
                BlockGroupViewHolder(this)
            }
            4 -> NewsArticleView_(context).run {
                onFinishInflate()
                NewsArticleViewHolder(this)
            }
            // attachToRoot is false because the RecyclerView adds item views itself.
            5 -> LayoutInflater.from(context).inflate(R.layout.customize_area_topic_item, parent, false).run {
                CustomizeAreaViewHolder(this)
            }
            6 -> LayoutInflater.from(context).inflate(R.layout.item_footer_loading, parent, false).run {
                LoadingViewHolder(this)
            }
            7 -> BottomSpaceView(context).run {
                BottomSpaceViewHolder(this)
            }
            else -> throw IllegalArgumentException("viewType $viewType not defined")
        }
        return viewHolder
    }

    companion object {
        /**
         * Request code for the complaint activity started in onComplainClicked.
         */
        private const val REQUEST_COMPLAIN = 1
    }
}

/**
 * null and false give 0 and true gives 1; getItemCount uses this to add the loading row.
 */
private fun Boolean?.toNumber(): Int = if (this == null) 0 else if (this) 1 else 0
