/*
 * Opens community screens from a Context, and puts two of them, the comment list and the topic
 * form, behind an agreement kept by communityAgreementChecker. When hasRecentAgreement is true the
 * screen starts at once. Otherwise a dialog asks first: OK calls agree() and then starts the same
 * screen, and No calls disagree() and opens nothing. The other screens start with no check, from
 * WebActivity, PostReplyActivity's factory, a plain Intent or the image viewer. The checker is the
 * only state held, and every call on one instance shares it.
 */
package com.m3.app.android.navigator

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri

import community.eop.CommunityEopAgreement
import com.m3.app.android.R
import com.m3.app.android.domain.community.model.CommunityCategoryId
import com.m3.app.android.domain.community.model.CommunityComment
import com.m3.app.android.domain.community.model.CommunityCommentId
import com.m3.app.android.domain.community.model.CommunityNewsArticle
import com.m3.app.android.domain.community.model.CommunityTopic
import com.m3.app.android.domain.community.model.CommunityPostCampaignId
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.common.view.web.WebActivity
import com.m3.app.android.feature.community.commentlist.CommentListActivity
import com.m3.app.android.feature.community.mypage.MyPageActivity
import com.m3.app.android.feature.community.postreply.PostReplyActivity
import com.m3.app.android.feature.community.posttopic.PostTopicActivity
import com.m3.app.android.feature.community.postreply.PostReplyViewModel
import com.m3.app.android.feature.community.report.ReportInappropriatePostActivity
import com.m3.app.android.feature.community.search.SearchActivity
import com.stfalcon.frescoimageviewer.ImageViewer
import navigation.CommunityNavigation

class CommunityNavigator(
    @JvmField val communityAgreementChecker: CommunityEopAgreement
) : CommunityNavigation {
    fun openWebPage(context: Context, uri: Uri) {
        context.startActivity(WebActivity.createIntent(context, uri))
    }

    fun openCommentList(
        context: Context,
        initialPosition: Int,
        commentIdToScrollTo: CommunityCommentId?,
        launcherId: LauncherId
    ) {
        // The check runs on every call, so whether the dialog appears depends on what
        // hasRecentAgreement returns at that moment.
        if (communityAgreementChecker.hasRecentAgreement()) {
            // OKの履歴あり
            val intent = CommentListActivity.newIntent(
                context,
                initialPosition,
                commentIdToScrollTo,
                launcherId
            )
            context.startActivity(intent)
        } else {
            // OKの履歴なし
            val onAgree = {
                communityAgreementChecker.agree()
                context.startActivity(
                    CommentListActivity.newIntent(
                        context,
                        initialPosition,
                        commentIdToScrollTo,
                        launcherId
                    )
                )
            }
            val onDisagree = {
                communityAgreementChecker.disagree()
            }
            // The dialog is not waited on. This method returns after show(), and the lambdas run
            // later from the button taps. Dismissing the dialog any other way, such as with back,
            // calls neither lambda, so neither agree() nor disagree() is called.
            AlertDialog.Builder(context).run {
                setMessage(R.string.sign_up_dialog_text)

                setNegativeButton(R.string.sign_up_dialog_no) { _, _ -> onDisagree() }
                setPositiveButton(R.string.sign_up_dialog_ok) { _, _ -> onAgree() }
                show()
            }
        }
    }

    fun openPostTopic(
        context: Context,
        initialCategoryId: CommunityCategoryId?,
        postCampaignId: CommunityPostCampaignId?
    ) {
        // This is the same gate as the comment list. The intent is built separately in each
        // branch, so a new extra must be added to both.
        if (communityAgreementChecker.hasRecentAgreement()) {
            // OKの履歴あり
            val intent = Intent(context, PostTopicActivity::class.java).apply {
                // Both ids may be null; a null is put as a null value under its key.
                putExtra("arg_initial_category_id", initialCategoryId)
                putExtra("arg_post_campaign_id", postCampaignId)
            }
            context.startActivity(intent)
        } else {
            // OKの履歴なし
            val onAgree = {
                communityAgreementChecker.agree()
                val intent = Intent(context, PostTopicActivity::class.java).apply {
                    putExtra("arg_initial_category_id", initialCategoryId)
                    putExtra("arg_post_campaign_id", postCampaignId)
                }
                context.startActivity(intent)
            }
            val onDisagree = {
                communityAgreementChecker.disagree()
            }
            AlertDialog.Builder(context).run {
                setMessage(R.string.sign_up_dialog_text)

                setNegativeButton(R.string.sign_up_dialog_no) { _, _ -> onDisagree() }
                setPositiveButton(R.string.sign_up_dialog_ok) { _, _ -> onAgree() }
                show()
            }
        }
    }

    /**
     * Opens the community my page (the user's reports and blocked users). It needs no agreement:
     * nothing is posted.
     */
    fun openMyPage(context: Context) {
        context.startActivity(Intent(context, MyPageActivity::class.java))
    }

    /** Opens a comment's images in the full-screen viewer, on the one at [position]. */
    fun openImageViewer(context: Context, imageUrls: List<String>, position: Int) {
        // Each URL string becomes a Uri through Uri.parse, which does not validate it. The viewer
        // opens on index position of that list.
        ImageViewer.Builder(context, imageUrls.map { Uri.parse(it) })
            .setStartPosition(position)
            .show()
    }

    /** Opens the community comment search. */
    fun openSearch(context: Context) {
        context.startActivity(Intent(context, SearchActivity::class.java))
    }

    /** Opens the reply form for a comment of the topic. */
    fun openReplyActivity(context: Context, topic: CommunityTopic, comment: CommunityComment) {
        // The comment is wrapped in ReplyTarget.Comment, and the overload below wraps the article
        // in ReplyTarget.NewsArticle. One createIntent therefore serves both, and the topic is
        // passed either way.
        context.startActivity(PostReplyActivity.createIntent(context, topic, PostReplyViewModel.ReplyTarget.Comment(comment)))
    }

    /** Opens the reply form for the news article the topic discusses. */
    fun openReplyActivity(context: Context, topic: CommunityTopic, article: CommunityNewsArticle) {
        context.startActivity(PostReplyActivity.createIntent(context, topic, PostReplyViewModel.ReplyTarget.NewsArticle(article)))
    }

    /**
     * Opens the report of an inappropriate comment. It needs no agreement: the comment list, which
     * offers it, was opened behind the agreement.
     */
    fun openReportInappropriatePost(context: Context, commentId: CommunityCommentId) {
        context.startActivity(
            Intent(context, ReportInappropriatePostActivity::class.java)
                .putExtra("arg_comment_id", commentId)
        )
    }
}
