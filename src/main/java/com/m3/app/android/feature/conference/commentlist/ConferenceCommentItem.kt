package com.m3.app.android.feature.conference.commentlist

import android.text.util.Linkify
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import bindableitem.BaseListItem
import bindings.BindingHolder
import com.m3.app.android.R
import com.m3.app.android.domain.conference.model.ConferenceComment
import com.m3.app.android.domain.conference.model.ConferenceTopic
import com.m3.app.android.feature.common.ext.loadImage
import com.m3.app.android.feature.common.view.HorizontalImagesView
import com.m3.app.android.util.KeyedValue
import app.common.CommonUtils
import databinding.ConferenceCommentBinding
import app.image.ImageUrlBuilder
import app.ui.LinkClickMovementMethod
import java.time.format.DateTimeFormatter
import kotlin.math.roundToInt

/**
 * One comment row in the conference comment list. Its fields fix the row's content, and the
 * callbacks carry each click out of the row.
 */
class ConferenceCommentItem(
    val comment: ConferenceComment,
    val topic: ConferenceTopic?,
    val expanded: Boolean,
    val conferenceUrlConverter: ImageUrlBuilder,
    val onClickThemePickup: CommentListCallback,
    val onClickArticleLink: CommentListActionHandler,
    val onClickExpand: CommentListAction,
    val onClickImage: CommentImageClickHandler,
    val onClickConferenceLink: CommentListCallback,
    val onClickHelpful: CommentListCommentAction,
    val onClickInappropriate: CommentListAction,
    val onClickViolation: CommentListCommentAction,
    val onClickDelete: CommentListCommentAction,
    val onClickReply: CommentListAction,
    val onClickLink: CommentListActionHandler,
) : BaseListItem(comment.id.value.toLong()), KeyedValue {
    /**
     * Only these three values drive equals and hashCode, so a change in a callback alone never
     * counts as a changed item.
     */
    override val keys: Array<Any?>
        get() = arrayOf(comment, topic, expanded)

    override val layoutId: Int
        get() = R.layout.conference_comment

    /**
     * Views are reused across items, so every branch sets visibility and listeners explicitly,
     * including clearing them. This keeps a previous item's state or click target from carrying
     * over.
     */
    override fun bindViewBinding(viewBinding: BindingHolder) {
        val binding = viewBinding as ConferenceCommentBinding
        val context = binding.root.context
        binding.themePickupButton.apply {
            // The pickup button appears only when the topic exists and has a theme pickup.
            isVisible = topic?.themePickup != null
            text = topic?.themePickup?.let { themePickup ->
                context.getString(
                    R.string.conference_comment_theme_pickup,
                    themePickup.title,
                    themePickup.type,
                )
            }
            val themePickup = topic?.themePickup
            // The listener is cleared when there is no pickup, so a reused view cannot fire the
            // previous item's pickup.
            if (themePickup != null) {
                setOnClickListener { onClickThemePickup(themePickup) }
            } else {
                setOnClickListener(null)
            }
        }
        binding.numberTextView.text = context.getString(
            R.string.conference_comment_number,
            comment.number,
        )
        binding.authorTextView.text = comment.authorName
        // The date-time pattern comes from resources, so its format follows the current locale's
        // strings.
        val dateTimePattern = context.getString(R.string.conference_comment_date_time_pattern)
        binding.postedAtTextView.text = comment.postedAt.format(DateTimeFormatter.ofPattern(dateTimePattern))
        binding.viewCountTextView.apply {
            text = topic?.let { topic ->
                context.getString(
                    R.string.conference_comment_view_count,
                    topic.totalViewCount,
                )
            }
            isVisible = topic != null
        }
        binding.diseaseCategoriesTextView.apply {
            // With no topic or no diseases the format argument is null, but the view is hidden in
            // that case.
            text = context.getString(
                R.string.conference_comment_disease_label,
                topic?.diseases?.joinToString(separator = " ") { it.category },
            )
            isVisible = !topic?.diseases.isNullOrEmpty()
        }
        binding.titleTextView.text = comment.title
        binding.messageTextView.apply {
            // Long messages are cut to 500 characters until expanded
            if (!expanded && comment.message.length > 500) {
                text = comment.message.substring(0, 500)
                binding.expandButton.isVisible = true
            } else {
                text = comment.message
                binding.expandButton.isVisible = false
            }
            // The movement method sends link taps to onClickLink instead of the default handling.
            movementMethod = LinkClickMovementMethod { onClickLink(it) }
            // Linkify runs after the text is set, because it marks URLs only in the text the view
            // currently holds.
            Linkify.addLinks(this, Linkify.WEB_URLS)
        }
        binding.expandButton.setOnClickListener { onClickExpand(comment) }
        // The article container, its texts and its button all depend on topic?.article. The
        // listener is cleared when it is null.
        binding.articleContainer.isVisible = topic?.article != null
        binding.articleTitleTextView.text = topic?.article?.title
        binding.articleMessageTextView.text = topic?.article?.message
        binding.articleLinkButton.apply {
            val article = topic?.article
            if (article != null) {
                setOnClickListener { onClickArticleLink(article) }
            } else {
                setOnClickListener(null)
            }
        }
        binding.linksLinearLayout.apply {
            isVisible = comment.links.isNotEmpty()
            // Old link buttons are removed first, or a reused row would pile up buttons from
            // earlier items.
            removeAllViews()
            // 8dp converted to pixels, e.g. density 2.0 gives 16px and density 2.625 gives 21px.
            val spacing = (8.0f * context.resources.displayMetrics.density).roundToInt()
            comment.links.forEachIndexed { index, link ->
                if (index > 0) {
                    addView(Space(context).apply {
                        minimumHeight = spacing
                    })
                }
                addView(Button(context, null, 0, R.style.common_main_btn_style).apply {
                    text = link.title
                    setOnClickListener { onClickConferenceLink(link) }
                })
            }
        }
        binding.helpfulButton.apply {
            // Helpful, inappropriate and violation stay visible but disabled without permission.
            // Delete and reply are hidden instead.
            isEnabled = comment.permission.canMarkHelpful
            text = context.getString(
                R.string.conference_comment_helpful_button,
                comment.helpfulCount,
            )
            setOnClickListener { onClickHelpful(comment) }
        }
        binding.inappropriateButton.apply {
            isEnabled = comment.permission.canReportInappropriate
            setOnClickListener { onClickInappropriate(comment) }
        }
        binding.violationButton.apply {
            isEnabled = comment.permission.canReportViolation
            setOnClickListener { onClickViolation(comment) }
        }
        binding.deleteButton.apply {
            isVisible = comment.permission.canDelete
            setOnClickListener { onClickDelete(comment) }
        }
        binding.replyButton.apply {
            isVisible = comment.permission.canReply
            setOnClickListener { onClickReply(comment) }
        }
        val horizontalImagesView = binding.horizontalImagesView
        horizontalImagesView.isVisible = comment.imageIds.isNotEmpty()
        val imageContainer = horizontalImagesView.imageContainer
        // Images are rebuilt from scratch on every bind for the same reuse reason as the links.
        imageContainer.removeAllViews()
        for (imageId in comment.imageIds) {
            // Each thumbnail URL is built with the value 100 for this row's images.
            val uri = conferenceUrlConverter.imageUrl(imageId.value, 100)
            // The click passes the whole id list plus the tapped id, so the handler knows which
            // image in the set was chosen.
            val onClick = { onClickImage(comment.imageIds, imageId) }
            val imageView = ImageView(horizontalImagesView.context)
            imageView.loadImage(uri)
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            // 4dp margin on every side, e.g. density 3.0 gives 12px, so adjacent images sit 24px
            // apart.
            val margin = (4.0f * horizontalImagesView.context.resources.displayMetrics.density).roundToInt()
            params.setMargins(margin, margin, margin, margin)
            imageView.layoutParams = params
            imageView.setOnClickListener { onClick() }
            imageContainer.addView(imageView)
        }
    }

    /**
     * Equality is by keys, matching hashCode below. Two items with equal comment, topic and
     * expanded flag are equal.
     */
    override fun equals(other: Any?): Boolean = keysEqual(other)

    /**
     * Every child view is required. A missing id throws NullPointerException naming the resource,
     * rather than failing later during binding.
     */
    override fun createViewBinding(view: View): BindingHolder {
        val articleContainer = CommonUtils.findViewByIdRecursive(R.id.article_container, view) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.article_container)))
        val articleLinkButton = CommonUtils.findViewByIdRecursive(R.id.article_link_button, view) as Button?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.article_link_button)))
        val articleMessageTextView = CommonUtils.findViewByIdRecursive(R.id.article_message_text_view, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.article_message_text_view)))
        val articleTitleTextView = CommonUtils.findViewByIdRecursive(R.id.article_title_text_view, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.article_title_text_view)))
        val authorTextView = CommonUtils.findViewByIdRecursive(R.id.author_text_view, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.author_text_view)))
        val deleteButton = CommonUtils.findViewByIdRecursive(R.id.delete_button, view) as Button?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.delete_button)))
        val diseaseCategoriesTextView = CommonUtils.findViewByIdRecursive(R.id.disease_categories_text_view, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.disease_categories_text_view)))
        val expandButton = CommonUtils.findViewByIdRecursive(R.id.expand_button, view) as ImageButton?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.expand_button)))
        val helpfulButton = CommonUtils.findViewByIdRecursive(R.id.helpful_button, view) as Button?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.helpful_button)))
        val horizontalImagesView = CommonUtils.findViewByIdRecursive(R.id.horizontal_images_view, view) as HorizontalImagesView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.horizontal_images_view)))
        val inappropriateButton = CommonUtils.findViewByIdRecursive(R.id.inappropriate_button, view) as Button?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.inappropriate_button)))
        val linksLinearLayout = CommonUtils.findViewByIdRecursive(R.id.links_linear_layout, view) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.links_linear_layout)))
        val messageTextView = CommonUtils.findViewByIdRecursive(R.id.message_text_view, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.message_text_view)))
        val numberTextView = CommonUtils.findViewByIdRecursive(R.id.number_text_view, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.number_text_view)))
        val postedAtTextView = CommonUtils.findViewByIdRecursive(R.id.posted_at_text_view, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.posted_at_text_view)))
        val replyButton = CommonUtils.findViewByIdRecursive(R.id.reply_button, view) as ImageButton?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.reply_button)))
        val themePickupButton = CommonUtils.findViewByIdRecursive(R.id.theme_pickup_button, view) as Button?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.theme_pickup_button)))
        val titleTextView = CommonUtils.findViewByIdRecursive(R.id.title_text_view, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.title_text_view)))
        val viewCountTextView = CommonUtils.findViewByIdRecursive(R.id.view_count_text_view, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.view_count_text_view)))
        val violationButton = CommonUtils.findViewByIdRecursive(R.id.violation_button, view) as Button?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.violation_button)))
        // The root view must be a LinearLayout, or this cast throws.
        return ConferenceCommentBinding(
            view as LinearLayout,
            articleContainer,
            articleLinkButton,
            articleMessageTextView,
            articleTitleTextView,
            authorTextView,
            deleteButton,
            diseaseCategoriesTextView,
            expandButton,
            helpfulButton,
            horizontalImagesView,
            inappropriateButton,
            linksLinearLayout,
            messageTextView,
            numberTextView,
            postedAtTextView,
            replyButton,
            themePickupButton,
            titleTextView,
            viewCountTextView,
            violationButton,
        )
    }

    /**
     * Kept consistent with equals by hashing the same keys.
     */
    override fun hashCode(): Int = keysHashCode()
}
