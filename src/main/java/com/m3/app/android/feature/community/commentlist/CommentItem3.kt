package com.m3.app.android.feature.community.commentlist

import android.text.SpannableString
import android.view.View
import android.view.ViewTreeObserver
import android.widget.PopupMenu
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.m3.app.android.domain.community.model.CommunityComment
import com.m3.app.android.feature.community.common.HorizontalImagesView
import com.m3.app.android.util.KeyedValue
import app.layout.binding.PostDetailBinding
import app.view.images.ApiBaseUrlHolder
import app.view.images.ImageItemView
import linkify.LinkUtils
import listitem.BaseListItem
import app.ui.LinkClickMovementMethod
import java.time.format.DateTimeFormatter

/**
 * コメントリスト項目。
 *
 * @param comment コメント情報。
 * @param viewCount 閲覧数。
 * @param showTitle コメントタイトルを表示するか否か。
 * @param expanded コメント本文全体を表示するか否か。
 * @param isUnavailable 利用不可状態か否か。
 * @param onClickExpand コメント本文表示変更ハンドラ。
 * @param onClickImage 画像クリックハンドラ。
 * @param onClickAgree 同意ボタンのクリックハンドラ。
 * @param onClickDisagree 非同意ボタンのクリックハンドラ。
 * @param onClickInappropriate 不適切コメント通報ハンドラ。
 * @param onClickDelete コメント削除ハンドラ。
 * @param onClickReply 返信ハンドラ。
 */
class CommentItem3(
    val comment: CommunityComment,
    val viewCount: Int?,
    val showTitle: Boolean,
    val expanded: Boolean,
    val isUnavailable: Boolean,

    val communityUrlConverter: ApiBaseUrlHolder,
    val onClickExpand: CommentListClickAction,
    val onClickImage: CommentImageClickHandler,
    val onClickAgree: CommentListClickAction,
    val onClickDisagree: CommentListModerationAction,
    val onClickInappropriate: CommentListClickAction,
    val onClickDelete: CommentListModerationAction,
    val onClickReply: CommentListClickAction,
    val onClickBlock: CommentListModerationAction,
    val onClickLink: CommentListCallback,
) : BaseListItem(id = comment.id.toLong()), KeyedValue {

  /**
   * Equality ignores isUnavailable, communityUrlConverter and every handler, so two items
   * differing only in those compare equal.
   */
  override fun keys(): Array<out Any?> = arrayOf(comment, viewCount, showTitle, expanded)

  override fun getLayoutId(): Int = R.layout.view_list_item_comment

  override fun createViewHolder(view: View): ViewBinding = PostDetailBinding.bind(view)


  class CommentLayoutListener(val binding: PostDetailBinding, val owner: CommentItem3) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
      // Removed first so each registration runs once; bindImages may register again if the width
      // is still zero.
      binding.contentLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
      owner.bindImages(binding)
    }
  }

  fun bindImages(binding: PostDetailBinding) {
    // An empty image list hides the strip.
    binding.horizontalImagesView.isVisible = comment.images.isNotEmpty()

    // Cleared first so rebinding a recycled view, or re-running after layout, does not stack
    // images from an earlier pass.
    binding.horizontalImagesView.clearImages()


    for (image in comment.images) {
      // The longer side is fixed at 240 and the shorter comes from clampedSize. A portrait image
      // gives height 240; a landscape or square one gives width 240.
      val (height, width) = if (image.height > image.width) {
        240 to HorizontalImagesView.ImageSizer.clampedSize(
            image.width, image.height, 240
        )
      } else {
        HorizontalImagesView.ImageSizer.clampedSize(image.height, image.width, 240) to 240
      }
      val com = comment.id;
      val imageId = image.id;

      val uri = "https://api.service.example/comm/v1/thumbnail.jpg?serviceId=1032&commentId=$com&imageId=$imageId&width=$width&height=$height".toUri()

      // Retry after layout when the width is not known yet
      if (binding.contentLayout.width == 0) {
        // This image is skipped for now. Once the layout has a width, the listener re-runs
        // bindImages, which clears the strip and adds every image again.
        binding.contentLayout.viewTreeObserver.addOnGlobalLayoutListener(CommentLayoutListener(binding, this@CommentItem3))
        continue
      }


      val item = CommentImageItem(this, 1, image)


      val imageView = ImageItemView(binding.horizontalImagesView.context)
      imageView.loadImage(uri)
      binding.horizontalImagesView.addImageView(imageView, binding.contentLayout.width, item, null)

    }
  }
  override fun bindViewHolder(viewBinding: ViewBinding) {
    val binding = viewBinding as PostDetailBinding
    val context = binding.root.context

    // Set transition name
    binding.root.transitionName = "comment_${comment.id}"

    // Set reply source commentNumber
    binding.footer.captionText.text = if (isUnavailable) context.getString(R.string.comment_unavailable_message2) else comment.replySource?.title
    // A missing reply source counts as 0, so the reply group shows only for source numbers above
    // 1.
    binding.footer.replyGroup.isVisible = (comment.replySource?.number ?: 0) > 1

    // Set header
    binding.header.subtitleText.text = context.getString(R.string.comment_number_format, comment.number)
    binding.header.titleText.text = comment.authorName
    val datePattern = context.getString(R.string.format_list_post_date)
    // A null postedAt leaves the date text empty.
    binding.header.detailText.text = comment.postedAt?.format(DateTimeFormatter.ofPattern(datePattern))
    // The view-count icon is hidden when no count is given.
    binding.header.viewCountIcon.isVisible = viewCount != null
    binding.header.badgeText.text = viewCount?.toString()

    // Set images
    bindImages(binding)

    // Set comment title/message

    binding.titleView.text = comment.title
    binding.titleView.isVisible = showTitle
    binding.titleText.text = comment.message

    // Link taps in the message go to the UriClickHandler; the linkified spans below supply the
    // links.
    binding.titleText.movementMethod = LinkClickMovementMethod(UriClickHandler(1, this))

    // Set primary button
    binding.primaryButton.text = comment.vote.agreeCount.toString()
    binding.primaryButton.setOnClickListener(CommentActionClickListener(this, 0))
    binding.primaryButton.isEnabled = comment.permission.canAgree

    // Set secondary button
    binding.secondaryButton.text = comment.vote.disagreeCount.toString()
    binding.secondaryButton.setOnClickListener(CommentSecondaryClickListener(this, 0))
    binding.secondaryButton.isEnabled=comment.permission.canDisagree

          // Collapsed messages over 200 characters show their first 200 and the open button.
          // Expanded or shorter messages show in full with the button hidden.
          if (!expanded && comment.message.length > 200) {
              binding.titleText.text = SpannableString.valueOf(comment.message.take(200)).apply {
                  LinkUtils.linkify(this)
              }
              binding.openButton.isVisible = true
          } else {
              binding.openButton.isVisible = false
              binding.titleText.text = SpannableString.valueOf(comment.message).apply {
                  LinkUtils.linkify(this)
              }
          }


    binding.openButton.setOnClickListener(CommentActionClickListener(this, 1))


    // Set second action button
    binding.replyButton.setOnClickListener(CommentSecondaryClickListener(this, 1))
    binding.replyButton.isVisible = comment.permission.canReply




    // Set options
    val popupMenu = PopupMenu(binding.root.context, binding.menuButton)
    popupMenu.inflate(R.menu.popup_os3)
    popupMenu.setOnMenuItemClickListener(CommentMenuItemClickListener(this))

    // Hide options menu if not used
    val menu = popupMenu.menu
    // Delete is dropped when not permitted, and also for blocked comments even when permitted.
    if (!comment.permission.canDelete || comment.isBlocked) {
      menu.removeItem(R.id.menu_delete)
    }

    if (!comment.permission.canInappropriate) {
      menu.removeItem(R.id.menu_inappropriate)
    } else {
      // The menu label includes the current inappropriate-report count.
      menu.findItem(R.id.menu_inappropriate).title = context.getString(
          R.string.community_comment_contents_inappropriate, comment.vote.inappropriateCount
      )
    }

    if (!comment.permission.canBlock) {
      menu.removeItem(R.id.menu_block)
    }

    binding.menuButton.setOnClickListener(CommentMenuClickListener(1, popupMenu))
    // The menu button is hidden once every item has been removed.
    binding.menuButton.isVisible = menu.hasVisibleItems()
  }

  override fun equals(other: Any?): Boolean = keyedEquals(other)

  override fun hashCode(): Int = keyedHashCode()
}
