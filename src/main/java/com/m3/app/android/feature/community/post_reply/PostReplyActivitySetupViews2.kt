/*
 * Fills the header and article views for the post being replied to, using the SourceInfo in the
 * view model's UI state. States whose sourceInfo is null are dropped by mapNotNull. The remaining
 * values pass through f_2.h before UiStateCollector writes the title, HTML body, post number,
 * author, date and icon into the binding. Each emission rewrites all of these views.
 */
package com.m3.app.android.feature.community.post_reply

import android.text.Html
import android.widget.ImageView
import android.widget.TextView
import com.m3.app.android.R
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.mapNotNull
import tn.f_2
import java.time.format.DateTimeFormatter

/**
 * 元記事・元コメント の[Flow]コレクタ
 */
internal class PostReplyActivitySetupViews2(private val activity: PostReplyActivity) {

    suspend operator fun invoke() {
        f_2.h(activity.viewModel.uiState.mapNotNull { it.sourceInfo }).collect(UiStateCollector(activity))
    }

    private class UiStateCollector(
        private val activity: PostReplyActivity
    ) : FlowCollector<PostReplyViewModel.UiState.SourceInfo> {
        /**
         * The body is parsed as legacy-mode HTML. The date uses the pattern from the format_date
         * resource, and a null date clears its text. The icon depends on replyTarget's current
         * value, not on the emitted SourceInfo: a newspaper for a news article, a person for a
         * comment.
         */
        override suspend fun emit(value: PostReplyViewModel.UiState.SourceInfo) {

            // タイトル
            activity.binding.sourceTitle.let { header ->
                header.text = value.title
            }

            // 本文
            activity.binding.sourceArticle.let { newsArticle ->
                (newsArticle.content as TextView).text = Html.fromHtml(value.body, Html.FROM_HTML_MODE_LEGACY)
                // 記事NO
                (newsArticle.articleNumber as TextView).text = value.commentPostNumber?.let {
                    // A null commentPostNumber sets null text, which clears the view; otherwise
                    // the number is formatted with the post-number string resource.
                    activity.getString(R.string.community_format_post_number, it)
                }
                // 名前
                (newsArticle.authorName as TextView).text = value.authorName
                // 日時
                val dateFormat = activity.getString(R.string.format_date)
                (newsArticle.date as TextView).text = value.date?.format(
                        DateTimeFormatter.ofPattern(
                            dateFormat
                        ))

                (newsArticle.iconView as ImageView).setImageResource(
                    when (activity.replyTarget.value) {
                        is PostReplyViewModel.ReplyTarget.NewsArticle ->  R.drawable.community_ic_newspaper
                        is PostReplyViewModel.ReplyTarget.Comment -> R.drawable.community_ic_person
                    })
            }
        }


    }
}
