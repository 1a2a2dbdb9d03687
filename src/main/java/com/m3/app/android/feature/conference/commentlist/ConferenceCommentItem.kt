/*
 * Renders one conference comment, together with its optional topic, into the conference_comment
 * layout and routes each tap to one of the constructor's callbacks. createBinding looks up every
 * child view by ID and throws if one is missing. bindView then fills those views. Each bind resets
 * listeners, visibility and dynamically added views, so a reused view keeps nothing from an
 * earlier item. Item identity comes from the comment id. Equality and hashing come from KeyedValue
 * over comment, topic and expanded.
 */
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
import app.list.BaseListItem
import com.m3.app.android.R
import com.m3.app.android.domain.conference.model.ConferenceArticle
import com.m3.app.android.domain.conference.model.ConferenceComment
import com.m3.app.android.domain.conference.model.ConferenceImageId
import com.m3.app.android.domain.conference.model.ConferenceLink
import com.m3.app.android.domain.conference.model.ConferenceThemePickup
import com.m3.app.android.domain.conference.model.ConferenceTopic
import com.m3.app.android.feature.common.ext.loadImage
import com.m3.app.android.feature.common.view.HorizontalImagesView
import android.net.Uri
import com.m3.app.android.util.KeyedValue
import databinding.ConferenceCommentBinding
import app.image.ImageUrlBuilder
import app.ui.LinkClickMovementMethod
import java.time.format.DateTimeFormatter
import kotlin.math.roundToInt

/**
 * The list id is the comment id's value widened to Long. onClickImage is the only nullable
 * callback, and when it is null the images are not clickable.
 */
class ConferenceCommentItem(
    val comment: ConferenceComment,
    val topic: ConferenceTopic?,
    val expanded: Boolean,
    val conferenceUrlConverter: ImageUrlBuilder,
    val onClickThemePickup: (ConferenceThemePickup) -> Unit,
    val onClickArticleLink: (ConferenceArticle) -> Unit,
    val onClickExpand: (ConferenceComment) -> Unit,
    val onClickImage: ((List<ConferenceImageId>, ConferenceImageId) -> Unit)?,
    val onClickConferenceLink: (ConferenceLink) -> Unit,
    val onClickHelpful: (ConferenceComment) -> Unit,
    val onClickInappropriate: (ConferenceComment) -> Unit,
    val onClickViolation: (ConferenceComment) -> Unit,
    val onClickDelete: (ConferenceComment) -> Unit,
    val onClickReply: (ConferenceComment) -> Unit,
    val onClickLink: (Uri) -> Unit,
) : BaseListItem<ConferenceCommentBinding>(comment.id.value.toLong()), KeyedValue {
    /**
     * The callbacks and the converter are not part of the keys. Two items with the same comment,
     * topic and expanded flag are therefore equal even if their handlers differ.
     */
    override fun keys(): Array<Any?> = arrayOf(comment, topic, expanded)

    override fun getLayoutId(): Int = R.layout.conference_comment

    override fun bindView(viewBinding: ConferenceCommentBinding) {
        val binding = viewBinding
        val context = binding.root.context
        binding.themePickupButton.apply {
            // The button is shown only when the topic exists and has a theme pickup. Otherwise its
            // text is set to null.
            isVisible = topic?.themePickup != null
            text = topic?.themePickup?.let { themePickup ->
                context.getString(
                    R.string.conference_comment_theme_pickup,
                    themePickup.title,
                    themePickup.type,
                )
            }
            val themePickup = topic?.themePickup
            if (themePickup != null) {
                // Kind 0 passes the pickup to the shared click listener. The listener is cleared
                // when there is no pickup, so a reused button does not keep one from an earlier
                // bind.
                setOnClickListener(ConferenceItemClickListener(this@ConferenceCommentItem, themePickup, 0))
            } else {
                setOnClickListener(null)
            }
        }
        binding.numberTextView.text = context.getString(
            R.string.conference_comment_number,
            comment.number,
        )
        binding.authorTextView.text = comment.authorName
        val dateTimePattern = context.getString(R.string.conference_comment_date_time_pattern)
        // The pattern is read from resources and parsed on every bind, so the date format follows
        // the string resource.
        binding.postedAtTextView.text = comment.postedAt.format(DateTimeFormatter.ofPattern(dateTimePattern))
        binding.viewCountTextView.apply {
            text = topic?.let { topic ->
                context.getString(
                    R.string.conference_comment_view_count,
                    topic.totalViewCount,
                )
            }
            // The view count is shown only when a topic is present.
            isVisible = topic != null
        }
        binding.diseaseCategoriesTextView.apply {
            // The disease names are joined with single spaces, so "A" and "B" give "A B". When
            // topic or diseases is null, null is passed to the format, but the view is then
            // hidden.
            text = context.getString(
                R.string.conference_comment_disease_label,
                topic?.diseases?.joinToString(separator = " ") { it.name },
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
            // Linkify runs after the text is assigned because it marks web URLs in the text the
            // view currently holds.
            movementMethod = LinkClickMovementMethod { onClickLink(it) }
            Linkify.addLinks(this, Linkify.WEB_URLS)
        }
        // The item's own expanded flag never changes. The full message appears only when an item
        // with expanded set to true is bound.
        binding.expandButton.setOnClickListener { onClickExpand(comment) }
        // The article section is hidden when either the topic or its article is null, and its text
        // views are then set to null.
        binding.articleContainer.isVisible = topic?.article != null
        binding.articleTitleTextView.text = topic?.article?.title
        binding.articleMessageTextView.text = topic?.article?.message
        binding.articleLinkButton.apply {
            val article = topic?.article
            if (article != null) {
                // Kind 1 passes the article to the shared click listener. The listener is cleared
                // when there is no article.
                setOnClickListener(ConferenceItemClickListener(this@ConferenceCommentItem, article, 1))
            } else {
                setOnClickListener(null)
            }
        }
        binding.linksLinearLayout.apply {
            isVisible = comment.links.isNotEmpty()
            // Link buttons are rebuilt on every bind. Without this clear, a reused view would pile
            // up buttons from earlier items.
            removeAllViews()
            // 8 dp is converted to whole pixels, so a density of 2.0 gives 16 px.
            val spacing = (8.0f * context.resources.displayMetrics.density).roundToInt()
            comment.links.forEachIndexed { index, link ->
                if (index > 0) {
                    addView(Space(context).apply {
                        minimumHeight = spacing
                    })
                }
                // The button is built with no attribute set, a default style attribute of 0 and an
                // explicit style resource.
                addView(Button(context, null, 0, R.style.common_main_btn_style).apply {
                    text = link.title
                    setOnClickListener(ConferenceLinkClickListener(this@ConferenceCommentItem, link))
                })
            }
        }
        binding.helpfulButton.apply {
            // The helpful, inappropriate and violation buttons are disabled when not permitted,
            // while delete and reply are hidden instead.
            isEnabled = comment.permission.allowsToHelpful
            text = context.getString(
                R.string.conference_comment_helpful_button,
                comment.helpfulCount,
            )
            setOnClickListener { onClickHelpful(comment) }
        }
        binding.inappropriateButton.apply {
            isEnabled = comment.permission.allowsToInappropriate
            setOnClickListener { onClickInappropriate(comment) }
        }
        binding.violationButton.apply {
            isEnabled = comment.permission.allowsToComplainReport
            setOnClickListener { onClickViolation(comment) }
        }
        binding.deleteButton.apply {
            isVisible = comment.permission.allowsToDelete
            setOnClickListener { onClickDelete(comment) }
        }
        binding.replyButton.apply {
            isVisible = comment.permission.allowsToReply
            setOnClickListener { onClickReply(comment) }
        }
        val horizontalImagesView = binding.horizontalImagesView
        // The image strip is hidden when there are no image ids, but its container is still
        // cleared below so no old images remain.
        horizontalImagesView.isVisible = comment.imageIds.isNotEmpty()
        val imageContainer = horizontalImagesView.imageContainer
        imageContainer.removeAllViews()
        for (imageId in comment.imageIds) {
            // Each thumbnail URI is built from the image id's value and the fixed argument 100.
            val uri = conferenceUrlConverter.imageUrl(imageId.value, 100)
            // When onClickImage is null, onClick stays null and the image gets no listener.
            // Otherwise a tap reports the whole id list together with the tapped id.
            val onClick = onClickImage?.let { { it(comment.imageIds, imageId) } }
            val imageView = ImageView(horizontalImagesView.context)
            imageView.loadImage(uri)
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            // The 4 dp margin is applied on every side, so a density of 3.0 gives 12 px.
            val margin = (4.0f * horizontalImagesView.context.resources.displayMetrics.density).roundToInt()
            params.setMargins(margin, margin, margin, margin)
            imageView.layoutParams = params
            // The no-argument click is adapted to the View listener signature, and null clears the
            // listener.
            imageView.setOnClickListener(onClick?.let { click -> { _: View -> click() } })
            imageContainer.addView(imageView)
        }
    }

    /**
     * Equality compares the content of the keys() values, so the item equals another with the same
     * comment, topic and expanded flag.
     */
    override fun equals(other: Any?): Boolean = KeyedValue.isContentEqual(this, other)

    override fun createBinding(view: View): ConferenceCommentBinding {
        // Each lookup casts to a nullable view type and throws NullPointerException, naming the
        // resource, when the ID is absent. A view of the wrong type throws ClassCastException
        // instead.
        val articleContainer = view.findViewById<View>(R.id.article_container) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.article_container)))
        val articleLinkButton = view.findViewById<View>(R.id.article_link_button) as Button?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.article_link_button)))
        val articleMessageTextView = view.findViewById<View>(R.id.article_message_text_view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.article_message_text_view)))
        val articleTitleTextView = view.findViewById<View>(R.id.article_title_text_view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.article_title_text_view)))
        val authorTextView = view.findViewById<View>(R.id.author_text_view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.author_text_view)))
        val deleteButton = view.findViewById<View>(R.id.delete_button) as Button?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.delete_button)))
        val diseaseCategoriesTextView = view.findViewById<View>(R.id.disease_categories_text_view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.disease_categories_text_view)))
        val expandButton = view.findViewById<View>(R.id.expand_button) as ImageButton?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.expand_button)))
        val helpfulButton = view.findViewById<View>(R.id.helpful_button) as Button?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.helpful_button)))
        val horizontalImagesView = view.findViewById<View>(R.id.horizontal_images_view) as HorizontalImagesView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.horizontal_images_view)))
        val inappropriateButton = view.findViewById<View>(R.id.inappropriate_button) as Button?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.inappropriate_button)))
        val linksLinearLayout = view.findViewById<View>(R.id.links_linear_layout) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.links_linear_layout)))
        val messageTextView = view.findViewById<View>(R.id.message_text_view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.message_text_view)))
        val numberTextView = view.findViewById<View>(R.id.number_text_view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.number_text_view)))
        val postedAtTextView = view.findViewById<View>(R.id.posted_at_text_view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.posted_at_text_view)))
        val replyButton = view.findViewById<View>(R.id.reply_button) as ImageButton?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.reply_button)))
        val themePickupButton = view.findViewById<View>(R.id.theme_pickup_button) as Button?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.theme_pickup_button)))
        val titleTextView = view.findViewById<View>(R.id.title_text_view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.title_text_view)))
        val viewCountTextView = view.findViewById<View>(R.id.view_count_text_view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.view_count_text_view)))
        val violationButton = view.findViewById<View>(R.id.violation_button) as Button?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.violation_button)))
        // The root view is cast to LinearLayout, so a layout with a different root type throws
        // here.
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
     * The hash is built from the same keys as equals, so equal items always hash alike.
     */
    override fun hashCode(): Int = KeyedValue.contentHashCode(this)
}
