/*
 * Fills the reply-target header from a ReplyItem state: title, HTML-rendered body, author name,
 * optional bookmark count and posted date, plus an icon chosen by the kind of reply target.
 */
package com.m3.app.android.feature.community.postreply

import android.text.Html
import com.m3.app.android.R
import java.time.format.DateTimeFormatter

class PostReplyActivitySetupViews4(private val activity: PostReplyActivity) : suspend (PostReplyViewModel.PostReplyUiState.ReplyItem) -> Unit {
    override suspend fun invoke(state: PostReplyViewModel.PostReplyUiState.ReplyItem) {
        activity.binding.titleText.text = state.title
        activity.binding.replyTarget.bodyText.text = Html.fromHtml(state.body, 0)
        // A null bookmark count leaves the text null instead of formatting it into the string
        // resource.
        activity.binding.replyTarget.bookmarkCountText.text = state.bookmarkCount?.let { bookmarkCount ->
            activity.getString(R.string.bookmark_count, bookmarkCount)
        }
        activity.binding.replyTarget.nameText.text = state.name
        // The date pattern comes from a string resource; a null postedAt sets the date text to
        // null.
        val pattern = activity.getString(R.string.post_date_format)
        activity.binding.replyTarget.dateText.text = state.postedAt?.format(DateTimeFormatter.ofPattern(pattern))
        // The icon follows the activity's reply target, not the state: a Comment shows the thread
        // icon and a NewsArticle the news icon.
        activity.binding.replyTarget.iconImage.setImageResource(when (activity.replyTargetLazy.value) {
            is PostReplyViewModel.ReplyTarget.Comment -> R.drawable.icon_thread
            is PostReplyViewModel.ReplyTarget.NewsArticle -> R.drawable.icon_news
        })
    }
}
