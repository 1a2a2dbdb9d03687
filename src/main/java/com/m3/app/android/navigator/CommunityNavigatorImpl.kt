/*
 * Opens the community screens, a web page and an image viewer from a given Context. Comment list,
 * reply-to-comment and topic posting are gated on loginState.isLoggedIn. When it is false, an
 * agreement dialog is shown: agree calls loginState.agree() and then starts the same intent the
 * logged-in path would, while cancel calls loginState.disagree() and opens nothing. openWebPage
 * syncs cookies before starting the web activity. Reporting a post has no login gate.
 */
package com.m3.app.android.navigator

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.m3.app.android.R
import com.m3.app.android.WebActivity_
import com.m3.app.android.domain.community.model.CommunityCategoryId
import com.m3.app.android.domain.community.model.CommunityComment
import com.m3.app.android.domain.community.model.CommunityCommentId
import com.m3.app.android.domain.community.model.CommunityPostCampaignId
import com.m3.app.android.domain.community.model.CommunityTopic
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.community.comment_list.CommentListActivity
import com.m3.app.android.feature.community.post_reply.PostReplyActivity
import com.m3.app.android.feature.community.post_reply.PostReplyViewModel
import com.m3.app.android.feature.community.post_topic.PostTopicActivity
import com.m3.app.android.feature.community.report.ReportInappropriatePostActivity
import com.stfalcon.frescoimageviewer.ImageViewer

import navigation.CommunityNavigator

import login.LoginState

import cookie.PersistCookieManager

class CommunityNavigatorImpl(
    val persistCookieManager: PersistCookieManager,
    val loginState: LoginState,
) : CommunityNavigator {

    override fun openCommentList(
        context: Context,
        topicId: Int,
        launcherId: LauncherId,
    ) {
        // Delegates unchanged, so this entry point gets the same login gate and dialog as
        // navigateToCommentList.
        navigateToCommentList(context, topicId, launcherId)
    }

    override fun navigateToCommentList(
        context: Context,
        topicId: Int,
        launcherId: LauncherId,
    ) {
        // When logged in, the activity starts at once; otherwise nothing opens until the user taps
        // agree in the dialog below.
        if (loginState.isLoggedIn) {
            context.startActivity(
                CommentListActivity.launcher.createIntent(context, topicId, launcherId)
            )
        } else {
            // Dismissing the dialog without tapping a button runs neither callback, so loginState
            // is left untouched and nothing opens.
            AlertDialog.Builder(context)
                .setMessage(R.string.community_msg_agreement)
                .setNegativeButton(R.string.label_cancel) { _, _ -> loginState.disagree() }
                .setPositiveButton(R.string.community_label_agree) { _, _ ->
                    loginState.agree()
                    // Runs only after agree(), so the agreement is recorded before the comment
                    // list starts.
                    context.startActivity(
                        CommentListActivity.launcher.createIntent(context, topicId, launcherId)
                    )
                }
                .show()
        }
    }

    /**
     * position is handed to the builder as given; nothing here checks it against the size of
     * imageUrls.
     */
    override fun showImageViewer(context: Context, imageUrls: List<Uri>, position: Int) {
        val builder = ImageViewer.Builder(context, imageUrls)
        builder.c = position
        builder.e = false
        builder.a()
    }

    override fun openWebPage(context: Context, uri: Uri) {
        // Called before the intent is built and started, so any sync it performs finishes before
        // the web activity opens.
        persistCookieManager.syncCookies()
        val intent = WebActivity_.intent(context)
            .url(uri.toString())
            .themeResId(R.style.AppTheme_Community)
            .get()
        if (context is Activity) {
            // A negative request code such as -1 means no result is delivered back to
            // onActivityResult; the call only starts the activity from the caller's task.
            context.startActivityForResult(intent, -1, null)
        } else {
            // A Context that is not an Activity has no task of its own to start in; the new-task
            // flag is added so the activity starts in a task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent, null)
        }
    }

    override fun navigateToPostReplyToComment(
        context: Context,
        topic: CommunityTopic,
        comment: CommunityComment,
    ) {
        // This uses the same gate as the comment list, but the reply target wraps the comment so
        // the reply screen gets both the topic and the comment being answered.
        if (loginState.isLoggedIn) {
            context.startActivity(
                PostReplyActivity.createIntent(context, topic, PostReplyViewModel.ReplyTarget.Comment(comment))
            )
        } else {
            AlertDialog.Builder(context)
                .setMessage(R.string.community_msg_agreement)
                .setNegativeButton(R.string.label_cancel) { _, _ -> loginState.disagree() }
                .setPositiveButton(R.string.community_label_agree) { _, _ ->
                    loginState.agree()
                    context.startActivity(
                        PostReplyActivity.createIntent(context, topic, PostReplyViewModel.ReplyTarget.Comment(comment))
                    )
                }
                .show()
        }
    }

    override fun navigateToPostTopic(
        context: Context,
        initialCategoryId: CommunityCategoryId?,
        postCampaignId: CommunityPostCampaignId?,
    ) {
        // This uses the same gate again; both the logged-in and the agree paths build an identical
        // PostTopicActivity intent.
        if (loginState.isLoggedIn) {
            context.startActivity(
                Intent(context, PostTopicActivity::class.java).apply {
                    // Both extras may be null; the keys must match the ones PostTopicActivity
                    // reads back, in both places they are written.
                    putExtra("arg_initial_category_id", initialCategoryId)
                    putExtra("arg_post_campaign_id", postCampaignId)
                }
            )
        } else {
            AlertDialog.Builder(context)
                .setMessage(R.string.community_msg_agreement)
                .setNegativeButton(R.string.label_cancel) { _, _ -> loginState.disagree() }
                .setPositiveButton(R.string.community_label_agree) { _, _ ->
                    loginState.agree()
                    context.startActivity(
                        Intent(context, PostTopicActivity::class.java).apply {
                            putExtra("arg_initial_category_id", initialCategoryId)
                            putExtra("arg_post_campaign_id", postCampaignId)
                        }
                    )
                }
                .show()
        }
    }

    /**
     * No login check here, so this opens even for a user who has not agreed.
     */
    override fun navigateToReportInappropriatePost(context: Context, commentId: Int) {
        context.startActivity(
            Intent(context, ReportInappropriatePostActivity::class.java).apply {
                // The raw Int is wrapped before it is stored, e.g. 42 is stored as
                // CommunityCommentId(42) under "arg_comment_id".
                putExtra("arg_comment_id",
                    CommunityCommentId(commentId)
                )
            }
        )
    }
}
