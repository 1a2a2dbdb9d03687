/*
 * Renders one visible comment in a topic's comment list. A bind call fills every child view from a
 * Comment and routes user actions to a CommentActionListener through small per-action listener
 * classes. It sets the header texts, the reply-source banner, the body (possibly collapsed and
 * later expanded by BodyExpandRunnable), the vote buttons gated by permissions, the popup menu,
 * and image thumbnails fetched through the client and placed by ImageLoadConsumer. The lateinit
 * views, client, movement method and date pattern are read during bind, so they must be assigned
 * before it. Touch interception hands ACTION_DOWN over body links to the link movement method.
 */
package com.m3.app.android.app.community

import android.content.Context
import android.graphics.BitmapFactory
import android.text.Spannable
import android.text.SpannableString
import android.text.util.Linkify
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.util.LinkifyCompat
import androidx.core.view.ViewCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.m3.app.android.R
import com.m3.app.android.app.LinkTouchMovementMethod
import com.m3.app.android.client.CommunityClient
import com.m3.app.android.model.community.Comment
import com.m3.app.android.model.community.Topic
import com.m3.app.android.util.AutoDisposeUtils
import com.m3.app.android.util.Logger
import com.m3.app.android.view.HorizontalPickImagesView
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale
import org.threeten.bp.format.DateTimeFormatter

open class VisibleCommentListItem(context: Context) : FrameLayout(context) {

    /**
     * Used only by loadImages, to fetch thumbnail bytes for each comment image.
     */
    lateinit var communityClient: CommunityClient

    /**
     * Set as the body's movement method and also queried directly in onInterceptTouchEvent.
     * applyTheme restyles it.
     */
    lateinit var linkMovementMethod: LinkTouchMovementMethod

    lateinit var commentListItemContainer: ConstraintLayout
    lateinit var postNumberView: TextView
    lateinit var authorNameView: TextView
    lateinit var postedDateView: TextView
    lateinit var viewCountView: TextView
    lateinit var replyButton: ImageView
    lateinit var titleView: TextView
    lateinit var bodyView: TextView
    lateinit var openButton: Button
    lateinit var horizontalPickImagesView: HorizontalPickImagesView
    lateinit var recommendButton: Button
    lateinit var opposeButton: Button
    lateinit var menuButton: ImageButton
    lateinit var sourceTitleGroup: Group
    lateinit var sourceTitleView: TextView

    /**
     * Pattern passed to DateTimeFormatter.ofPattern for the posted date. An invalid pattern makes
     * bind throw.
     */
    lateinit var dateFormat: String

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Replaces any inflated layout params, so the item fills the parent's width and wraps its
        // height.
        layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Only an ACTION_DOWN inside the body is examined. If the movement method does not claim it,
     * this returns true and the gesture goes to this item rather than its children. If it does
     * claim it, the default interception result is used.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // Move the touch into the body's coordinates to check it against the body's links
            val e = MotionEvent.obtain(ev)
            e.offsetLocation(
                    (scrollX - bodyView.left).toFloat(),
                    (scrollY - bodyView.top).toFloat()
            )
            // isPointInView compares the point against the body's own width and height, so the
            // point must be relative to its top-left corner.
            if (bodyView.isPointInView(e.x, e.y)) {
                val spannable = bodyView.text as? Spannable
                if (spannable != null) {
                    return !linkMovementMethod.handleTouchEvent(bodyView, spannable, e) ||
                            super.onInterceptTouchEvent(ev)
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Every call resets the state of every child it touches, because the item may be recycled for
     * another comment. bindVoteIcons is not called from here.
     */
    open fun bind(
            topic: Topic,
            comment: Comment,
            position: Int,
            replySourceState: ReplySourceState,
            listener: CommentActionListener
    ) {
        val context = context

        postNumberView.text = context.getString(R.string.format_post_number, comment.postNumber)
        authorNameView.text = comment.authorName
        postedDateView.text = comment.postedAt.format(DateTimeFormatter.ofPattern(dateFormat))
        comment.votes.let {
            // Vote counts are formatted with the default locale's digits.
            recommendButton.text = String.format(Locale.getDefault(), "%d", it.recommendationCount)
            opposeButton.text = String.format(Locale.getDefault(), "%d", it.oppositionCount)
        }

        bindSourceTitle(comment.sourceTitle, replySourceState)

        // Both checks must hold. A list whose first row is post 5 has position 0 but is not
        // treated as first.
        val isFirstComment = position == 0 && comment.postNumber == 1
        bindComment(comment, isFirstComment, listener)
        // Set after bindComment, and replaces any whole-item listener from a previous bind.
        setOnClickListener(CommentClickListener(listener, comment))

        titleView.text = comment.title
        viewCountView.text = context.getString(R.string.format_view_count, topic.viewCount)

        // NOTE: Title and view count are shown only for the first comment
        viewCountView.visibility = if (isFirstComment) View.VISIBLE else View.GONE
        titleView.visibility = if (isFirstComment) View.VISIBLE else View.GONE

        // Only VisibleBlocked gets the blocked colour. Every other status resets the background to
        // white.
        if (comment.blockStatus == Comment.BlockStatus.VisibleBlocked) {
            applyBlockedBackground()
        } else {
            applyNormalBackground()
        }

        // One transition name per comment id, for example "comment_42".
        ViewCompat.setTransitionName(this, "comment_${comment.id}")
    }

    /**
     * Puts tinted agree and disagree vector icons at the start of the vote buttons. requireNotNull
     * throws if a drawable cannot be created.
     */
    open fun bindVoteIcons() {
        val likeDrawable = requireNotNull(
                VectorDrawableCompat.create(
                        resources, R.drawable.ic_agree, context.theme
                )
        )
        likeDrawable.setTintList(
                ResourcesCompat.getColorStateList(
                        resources,
                        R.color.btn_agree_tint,
                        context.theme
                )
        )
        recommendButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                likeDrawable,
                null,
                null,
                null
        )

        val dislikeDrawable = requireNotNull(
                VectorDrawableCompat.create(
                        resources, R.drawable.ic_disagree, context.theme
                )
        )
        dislikeDrawable.setTintList(
                ResourcesCompat.getColorStateList(
                        resources,
                        R.color.btn_disagree_tint,
                        context.theme
                )
        )
        opposeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                dislikeDrawable,
                null,
                null,
                null
        )
    }

    /**
     * With Visible and a null title, the banner is hidden. Blocked shows a fixed label whatever
     * sourceTitle is. The background is set on each visible case so a reused view drops the other
     * colour. Any other state leaves the banner as it was.
     */
    protected fun bindSourceTitle(sourceTitle: String?, replySourceState: ReplySourceState) {
        when (replySourceState) {
            ReplySourceState.Visible -> {
                if (sourceTitle != null) {
                    sourceTitleView.text = sourceTitle
                    sourceTitleView.setBackgroundResource(R.color.white)
                    sourceTitleGroup.visibility = View.VISIBLE
                } else {
                    sourceTitleGroup.visibility = View.GONE
                }
            }
            ReplySourceState.Blocked -> {
                sourceTitleView.setText(R.string.label_blocked_title)
                sourceTitleView.setBackgroundResource(R.color.bg_blocked_post)
                sourceTitleGroup.visibility = View.VISIBLE
            }
            ReplySourceState.Gone -> {
                sourceTitleGroup.visibility = View.GONE
            }
            else -> Unit
        }
    }

    /**
     * Order: body, then permissions (which also builds the menu), then images, then the reply
     * click.
     */
    private fun bindComment(
            comment: Comment,
            isFirstComment: Boolean,
            listener: CommentActionListener
    ) {
        bindBody(comment, isFirstComment, listener)
        bindPermissions(comment, listener)
        bindImages(comment, listener)
        bindReplyClick(comment, listener)
    }

    private fun bindReplyClick(
            comment: Comment,
            listener: CommentActionListener
    ) {
        replyButton.setOnClickListener(ReplyClickListener(listener, comment))
    }

    private fun bindBody(
            comment: Comment,
            isFirstComment: Boolean,
            listener: CommentActionListener
    ) {
        // The title is folded into the body unless this is the first comment, whose title has its
        // own view, or shouldShowTitle rejects it.
        val fullText = if (isFirstComment || !comment.shouldShowTitle) {
            comment.body
        } else {
            "${comment.title}\n\n${comment.body}"
        }
        bodyView.movementMethod = linkMovementMethod
        // Linkified up front so the collapsed path can hand the full text to the runnable.
        val fullTextToDisplay = fullText.linkifyBody()
        // The limit counts raw characters, including any prepended title. For example, a
        // 150-character body plus a 60-character title and two newlines gives 212, which is
        // collapsed.
        if (comment.isCollapseDisabled || fullText.length <= COLLAPSED_BODY_LENGTH) {
            // Resets maxLines and the button, which a previous collapsed bind may have changed.
            bodyView.maxLines = Int.MAX_VALUE
            openButton.visibility = View.GONE
            bodyView.text = fullTextToDisplay
        } else {
            // Show the shortened text hidden first; the runnable fixes the line count after layout
            bodyView.text = fullText.take(COLLAPSED_BODY_LENGTH).linkifyBody()
            // INVISIBLE, unlike GONE, still lays the text out, so lineCount is valid when the
            // posted runnable runs.
            bodyView.visibility = View.INVISIBLE
            bodyView.post(
                    BodyExpandRunnable(
                            this,
                            fullTextToDisplay,
                            listener,
                            comment
                    )
            )
        }
    }

    /**
     * Strips spaces, full-width spaces, newlines and carriage returns from both strings. The title
     * is shown only if what remains is non-empty, not "_", and not already inside the body. For
     * example, title "A B" with body "xA\nBy" cleans to "AB" inside "xABy", giving false.
     */
    private val Comment.shouldShowTitle: Boolean
        get() {
            val cleanedTitle = this.title.replace("[ 　\\n\\r]".toRegex(), "")
            val cleanedBody = this.body.replace("[ 　\\n\\r]".toRegex(), "")
            return cleanedTitle.isNotEmpty() && cleanedTitle != "_" && !cleanedBody.contains(
                cleanedTitle
            )
        }

    /**
     * Only web URLs become links. Email addresses and phone numbers stay plain text.
     */
    private fun String.linkifyBody(): SpannableString {
        val string = SpannableString.valueOf(this)
        LinkifyCompat.addLinks(string, Linkify.WEB_URLS)
        return string
    }

    /**
     * Vote click listeners are attached only when allowed. Otherwise the button is disabled, so it
     * delivers no clicks.
     */
    private fun bindPermissions(
            comment: Comment,
            listener: CommentActionListener
    ) {
        // NOTE: Enable like / dislike by permissions
        comment.permissions.run {
            recommendButton.isEnabled = isRecommendOk
            opposeButton.isEnabled = isOpposeOk
            replyButton.visibility = if (isReplyOk) View.VISIBLE else View.GONE
            if (isRecommendOk) {
                recommendButton.setOnClickListener(
                        RecommendClickListener(
                                listener,
                                comment
                        )
                )
            }
            if (isOpposeOk) {
                opposeButton.setOnClickListener(OpposeClickListener(listener, comment))
            }
        }

        // The overflow menu is rebuilt from the comment's permissions on every bind.
        showMenu(comment, listener)
    }

    /**
     * NOTE: Bind images
     */
    private fun bindImages(
            comment: Comment,
            listener: CommentActionListener
    ) {
        // Clearing and retagging first makes ImageLoadConsumer ignore loads still in flight for
        // the previously bound comment.
        horizontalPickImagesView.clear()
        horizontalPickImagesView.tag = comment
        horizontalPickImagesView.visibility = View.GONE
        if (comment.images.isEmpty()) return
        val commentItemWidth = commentListItemContainer.width
        // A width of 0 means the container has not been laid out yet. The listener removes itself
        // first, so images load once with the measured width.
        if (commentItemWidth == 0) {
            commentListItemContainer.viewTreeObserver.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            commentListItemContainer.viewTreeObserver.removeOnGlobalLayoutListener(
                                    this
                            )
                            loadImages(comment, listener, commentListItemContainer.width)
                        }
                    })
        } else {
            loadImages(comment, listener, commentItemWidth)
        }
    }

    private fun loadImages(
            comment: Comment,
            listener: CommentActionListener,
            commentItemWidth: Int
    ) {
        val context = context

        horizontalPickImagesView.visibility = View.VISIBLE
        comment.images.forEachIndexed { index, imageMeta ->
            var width: Int
            var height: Int
            // The longer side is set to 240 and the other side is scaled by scaleSize. A square
            // image takes the landscape branch.
            if (imageMeta.width >= imageMeta.height) {
                width = IMAGE_THUMBNAIL_WIDTH_MAX
                height = HorizontalPickImagesView.scaleSize(imageMeta.height, imageMeta.width, IMAGE_THUMBNAIL_WIDTH_MAX)
            } else {
                width = HorizontalPickImagesView.scaleSize(imageMeta.width, imageMeta.height, IMAGE_THUMBNAIL_WIDTH_MAX)
                height = IMAGE_THUMBNAIL_WIDTH_MAX
            }
            // Space is reserved before the request, so slots keep index order whatever order the
            // bitmaps arrive in.
            horizontalPickImagesView.addImageSpace(width, height, commentItemWidth)
            // Decoding happens before observeOn, so it runs on the emitting thread, and results
            // are delivered on the main thread. Failures are only logged.
            communityClient
                    .getCommentImage(comment.id, imageMeta.id, width, height)
                    .map { bytes -> BitmapFactory.decodeByteArray(bytes, 0, bytes.size) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDisposeUtils.autoDisposable(context))
                    .subscribe(ImageLoadConsumer(this, comment, index, listener), { Logger.e(it) })
        }
    }

    /**
     * A new PopupMenu is created on each bind. Block also passes this item to the listener, and
     * unknown item ids return false.
     */
    private fun showMenu(comment: Comment, listener: CommentActionListener) {
        val context = context
        val menu = PopupMenu(context, menuButton)
        menu.inflate(R.menu.item_topic_comment)
        menu.setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.block -> listener.onBlock(comment, this)
                R.id.complain -> listener.onComplain(comment)
                R.id.delete -> listener.onDelete(comment)
                else -> return@OnMenuItemClickListener false
            }
            return@OnMenuItemClickListener true
        })

        val popup = menu.menu
        configureMenu(popup, comment)
        // The menu button is hidden when configureMenu has removed every item.
        if (popup.hasVisibleItems()) {
            menuButton.setOnClickListener(MenuOpenClickListener(menu))
            menuButton.visibility = View.VISIBLE
        } else {
            menuButton.visibility = View.GONE
        }
    }

    /**
     * Block is removed for comments that are not visible, complain requires isComplainOk and shows
     * the complaint count in its title, and delete requires isCancelOk.
     */
    private fun configureMenu(menu: Menu, comment: Comment) {
        comment.run {
            if (!isVisible) {
                menu.removeItem(R.id.block)
            }
            if (!permissions.isComplainOk) {
                menu.removeItem(R.id.complain)
            } else {
                val complaint = menu.findItem(R.id.complain)
                complaint.title = context.getString(R.string.format_complaint_report, votes.complaintCount)
            }
            if (!permissions.isCancelOk) {
                menu.removeItem(R.id.delete)
            }
        }
    }

    private fun applyBlockedBackground() {
        commentListItemContainer.setBackgroundResource(R.color.bg_blocked_post)
    }

    private fun applyNormalBackground() {
        commentListItemContainer.setBackgroundResource(R.color.white)
    }

    /**
     * Requires linkMovementMethod to be assigned, or the lateinit access throws.
     */
    fun applyTheme() {
        linkMovementMethod.setTheme(R.style.AppTheme_Community)
    }

    companion object {
        /**
         * Measured in characters of the full text, not in lines.
         */
        private const val COLLAPSED_BODY_LENGTH = 200
        /**
         * Used as the longer side of a thumbnail in both orientations.
         */
        private const val IMAGE_THUMBNAIL_WIDTH_MAX = 240

        /**
         * Coordinates are in the view's own frame, inclusive at left and top and exclusive at
         * right and bottom. With a width of 300, x 299 is inside and x 300 is outside.
         */
        private fun View.isPointInView(x: Float, y: Float): Boolean {
            return x >= 0 && y >= 0 && x < (right - left) && y < (bottom - top)
        }
    }
}
