/*
 * Builds one comment row with a reply-source line, a header, images, a message that may be cut
 * short, vote and reply buttons, and a popup menu trimmed by the comment's permissions. bindView
 * fills every view and calls bindImages. If the content layout has no width yet, bindImages
 * registers a CommentLayoutListener, which calls bindImages again after layout. The row ID is the
 * comment's numeric ID. Equality and hashing go through KeyedValue over comment, viewCount,
 * showTitle and expanded, so isUnavailable, the converter and the handlers play no part in them.
 */
package com.m3.app.android.feature.community.commentlist

import android.net.Uri
import android.text.util.Linkify
import android.view.View
import android.view.ViewTreeObserver
import android.widget.PopupMenu
import androidx.core.view.isVisible
import app.list.BaseListItem
import app.ui.LinkClickMovementMethod
import app.view.images.ImageItemView
import com.m3.app.android.domain.community.model.CommunityComment
import com.m3.app.android.domain.community.model.CommunityImageId
import com.m3.app.android.feature.community.R
import com.m3.app.android.feature.community.common.HorizontalImagesView
import com.m3.app.android.feature.community.databinding.ViewListItemCommentBinding
import com.m3.app.android.util.KeyedValue
import converter.CommunityUrlConverter
import java.time.format.DateTimeFormatter

/**
 * コメントリスト項目。
 *
 * @param comment コメント情報。
 * @param viewCount 閲覧数。
 * @param showTitle コメントタイトルを表示するか否か。
 * @param expanded コメント本文全体を表示するか否か。
 * @param isUnavailable 利用不可状態か否か。
 * @param communityUrlConverter 画像サムネイルの URL を作る。
 * @param onClickExpand コメント本文表示変更ハンドラ。
 * @param onClickImage 画像クリックハンドラ。
 * @param onClickAgree 同意ボタンのクリックハンドラ。
 * @param onClickDisagree 非同意ボタンのクリックハンドラ。
 * @param onClickInappropriate 不適切コメント通報ハンドラ。
 * @param onClickDelete コメント削除ハンドラ。
 * @param onClickReply 返信ハンドラ。
 * @param onClickLink 本文中のリンクのクリックハンドラ。
 */
class CommentItem3(
    val comment: CommunityComment,
    val viewCount: Int?,
    val showTitle: Boolean,
    val expanded: Boolean,
    val isUnavailable: Boolean,
    val communityUrlConverter: CommunityUrlConverter,
    val onClickExpand: () -> Unit,
    val onClickImage: (CommunityImageId) -> Unit,
    val onClickAgree: () -> Unit,
    val onClickDisagree: () -> Unit,
    val onClickInappropriate: () -> Unit,
    val onClickDelete: () -> Unit,
    val onClickReply: () -> Unit,
    val onClickBlock: () -> Unit,
    val onClickLink: (Uri) -> Unit,
) : BaseListItem<ViewListItemCommentBinding>(comment.id.value.toLong()), KeyedValue {

    override fun keys(): Array<out Any?> = arrayOf(comment, viewCount, showTitle, expanded)

    override fun getLayoutId(): Int = R.layout.view_list_item_comment

    override fun createBinding(view: View): ViewListItemCommentBinding = ViewListItemCommentBinding.bind(view)

    /**
     * Unregisters itself on the first global layout before rebinding, so each registration
     * triggers bindImages at most once.
     */
    class CommentLayoutListener(val binding: ViewListItemCommentBinding, val owner: CommentItem3) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            binding.contentLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            owner.bindImages(binding)
        }
    }

    /**
     * Clears the strip and rebuilds it from comment.images, hiding the strip when the comment has
     * no images.
     */
    fun bindImages(binding: ViewListItemCommentBinding) {
        binding.horizontalImagesView.isVisible = comment.images.isNotEmpty()

        binding.horizontalImagesView.clearImages()

        for (image in comment.images) {
            // The longer side is fixed at 240 and clampedSize gets the short side, the long side
            // and 240. A 300-wide, 600-tall image takes height 240 and width clampedSize(300, 600,
            // 240).
            val (height, width) = if (image.height > image.width) {
                240 to HorizontalImagesView.ImageSizer.clampedSize(image.width, image.height, 240)
            } else {
                HorizontalImagesView.ImageSizer.clampedSize(image.height, image.width, 240) to 240
            }
            val uri = communityUrlConverter.makeThumbnailUri(comment.id.value, image.id.value, width, height)

            // Retry after layout when the width is not known yet
            if (binding.contentLayout.width == 0) {
                // The listener is added per image and the loop continues, so nothing is added on
                // this pass; two images register two listeners, and each one reruns the whole
                // bindImages.
                binding.contentLayout.viewTreeObserver.addOnGlobalLayoutListener(CommentLayoutListener(binding, this))
                continue
            }

            val imageView = ImageItemView(binding.horizontalImagesView.context)
            imageView.loadImage(uri)
            // The content layout width is passed along with a click handler that reports this
            // image's ID to onClickImage.
            binding.horizontalImagesView.addImageView(imageView, binding.contentLayout.width, { onClickImage(image.id) }, null)
        }
    }

    override fun bindView(viewBinding: ViewListItemCommentBinding) {
        val binding = viewBinding
        val context = binding.root.context

        // Set transition name
        binding.root.transitionName = "comment_${comment.id.value}"

        // Set reply source: shown only for source numbers above 1, or the unavailable note when
        // the source is a blocked user's comment.
        val replySource = comment.replySource
        // The text is chosen apart from visibility. When isUnavailable is set the note replaces
        // the source text even if replySource is null, yet the line still shows only for source
        // numbers above 1.
        binding.replySourceText.text = if (isUnavailable) {
            context.getString(R.string.community_comment_unavailable)
        } else {
            replySource?.let { context.getString(R.string.community_comment_reply_source, it.postNumber.value, it.title) }
        }
        binding.replySourceText.isVisible = (replySource?.postNumber?.value ?: 0) > 1

        // Set header
        binding.numberText.text = context.getString(R.string.community_comment_number_format, comment.number.value)
        binding.authorText.text = comment.authorName
        val datePattern = context.getString(R.string.community_comment_date_format)
        // A null postedAt leaves the date text null.
        binding.dateText.text = comment.postedAt?.format(DateTimeFormatter.ofPattern(datePattern))
        // The view count is hidden when no count is given.
        binding.viewCountText.isVisible = viewCount != null
        // With a null count the text is also set to null, so a recycled view keeps no earlier
        // count.
        binding.viewCountText.text = viewCount?.let { context.getString(R.string.community_comment_view_count, it) }

        // Set images
        bindImages(binding)

        // Set comment title/message
        binding.titleView.text = comment.title
        binding.titleView.isVisible = showTitle

        // Only a collapsed message longer than 200 characters is cut. A 250-character message
        // shows its first 200 with the open button, while one of exactly 200 shows in full with
        // the button hidden.
        if (!expanded && comment.message.length > 200) {
            binding.messageText.text = comment.message.take(200)
            binding.openButton.isVisible = true
        } else {
            binding.openButton.isVisible = false
            binding.messageText.text = comment.message
        }
        // The listener is attached even while the button is hidden.
        binding.openButton.setOnClickListener(CommentActionClickListener(this, 1))
        // Link taps in the message go to onClickLink; Linkify marks the URLs of the text just set.
        binding.messageText.movementMethod = LinkClickMovementMethod(UriClickHandler(1, this))
        // Linkify runs after the text is set, so links are marked only in the text actually shown,
        // truncated or not.
        Linkify.addLinks(binding.messageText, Linkify.WEB_URLS)

        // Set primary button
        binding.primaryButton.text = context.getString(R.string.community_comment_agree, comment.vote.agreeCount)
        binding.primaryButton.setOnClickListener(CommentActionClickListener(this, 0))
        // Each vote button stays tappable only if the comment's permission allows that vote.
        binding.primaryButton.isEnabled = comment.permission.allowsToAgree

        // Set secondary button
        binding.secondaryButton.text = context.getString(R.string.community_comment_disagree, comment.vote.disagreeCount)
        binding.secondaryButton.setOnClickListener(CommentSecondaryClickListener(this, 0))
        binding.secondaryButton.isEnabled = comment.permission.allowsToDisagree

        // Set reply button
        binding.replyButton.setOnClickListener(CommentSecondaryClickListener(this, 1))
        // Visibility, not enablement, gates replying, so the button disappears without permission.
        binding.replyButton.isVisible = comment.permission.allowsToReply

        // Set options
        val popupMenu = PopupMenu(context, binding.menuButton)
        popupMenu.inflate(R.menu.popup_comment)
        // Every click is reported as handled; IDs other than the three matched ones do nothing.
        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.menu_inappropriate -> onClickInappropriate()
                R.id.menu_delete -> onClickDelete()
                R.id.menu_block -> onClickBlock()
            }
            true
        }

        // Hide options menu if not used
        val menu = popupMenu.menu
        // Delete is dropped when permission is missing or the comment is blocked, even if deleting
        // would otherwise be allowed.
        if (!comment.permission.allowsToDelete || comment.isBlocked) {
            menu.removeItem(R.id.menu_delete)
        }

        if (!comment.permission.allowsToInappropriate) {
            menu.removeItem(R.id.menu_inappropriate)
        } else {
            // When kept, the report item's title carries the current inappropriate count.
            menu.findItem(R.id.menu_inappropriate).title = context.getString(
                R.string.community_comment_contents_inappropriate, comment.vote.inappropriateCount
            )
        }

        if (!comment.permission.allowsToBlock) {
            menu.removeItem(R.id.menu_block)
        }

        binding.menuButton.setOnClickListener(CommentMenuClickListener(1, popupMenu))
        // The menu button is hidden when the trimmed menu has no visible items left, such as when
        // all three entries were removed.
        binding.menuButton.isVisible = menu.hasVisibleItems()
    }

    override fun equals(other: Any?): Boolean = KeyedValue.isContentEqual(this, other)

    override fun hashCode(): Int = KeyedValue.contentHashCode(this)
}
