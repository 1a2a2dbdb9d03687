/*
 * Opens conference screens from a Context: the web view, a full-screen image viewer, the comment
 * list, and the reply, report, new topic and search screens. It holds no state and asks for no
 * agreement. Each method builds one intent, or the viewer, and starts it at once.
 */
package com.m3.app.android.navigator

import android.content.Context
import android.content.Intent
import com.m3.app.android.feature.conference.posttopic.PostTopicActivity
import android.net.Uri

import com.m3.app.android.domain.conference.model.ConferenceComment
import com.m3.app.android.domain.conference.model.ConferenceCommentId
import com.m3.app.android.domain.conference.model.ConferenceTopic
import com.m3.app.android.domain.conference.model.ConferenceTopicId
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.common.view.web.WebActivity
import com.m3.app.android.feature.conference.commentlist.CommentListActivity
import com.m3.app.android.feature.conference.postreply.PostReplyActivity
import com.m3.app.android.feature.conference.report.ReportComplaintActivity
import com.m3.app.android.feature.conference.search.SearchActivity
import com.stfalcon.frescoimageviewer.ImageViewer

class ConferenceNavigator {
    fun openWebPage(context: Context, uri: Uri) {
        context.startActivity(
            WebActivity.IntentFactory.createIntent(
                context,
                uri
            )
        )
    }

    /** A comment's images in the full-screen viewer, opened on the one at [position]. */
    fun showFullScreenImage(context: Context, images: List<Uri>, position: Int) {
        // The Uris go to the viewer as given, and it opens on the image at index position.
        ImageViewer.Builder(context, images)
            .setStartPosition(position)
            .show()
    }

    fun openCommentList(
        context: Context,
        topicId: Int,
        commentId: ConferenceCommentId?,
        launcherId: LauncherId
    ) {
        val intent = Intent(context, CommentListActivity::class.java).apply {
            // The raw Int id is wrapped in ConferenceTopicId here, so callers pass a plain number.
            // commentId may be null and is then put as a null value.
            putExtra("arg_topic_id", ConferenceTopicId(topicId))
            putExtra("arg_comment_id_to_scroll_to", commentId)
            putExtra("arg_launcher_id", launcherId)
        }
        context.startActivity(intent)
    }

    /** The reply screen, answering [comment] of [topic]. */
    fun showPostReply(context: Context, topic: ConferenceTopic, comment: ConferenceComment) {
        // Whole topic and comment objects travel as extras rather than ids, so both types must be
        // storable in an intent.
        context.startActivity(
            Intent(context, PostReplyActivity::class.java)
                .putExtra("arg_topic", topic)
                .putExtra("arg_comment", comment)
        )
    }

    /** The screen that reports [commentId] as a violation. */
    fun showReportComplaint(context: Context, commentId: ConferenceCommentId) {
        context.startActivity(
            Intent(context, ReportComplaintActivity::class.java)
                .putExtra("arg_comment_id", commentId)
        )
    }

    fun openPostTopic(context: Context) {
        // This opens the conference topic form from the conference package, with no extras at all.
        context.startActivity(Intent(context, PostTopicActivity::class.java))
    }

    fun openSearch(context: Context) {
        context.startActivity(Intent(context, SearchActivity::class.java))
    }
}
