package com.m3.app.android.navigator

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.m3.app.android.domain.conference.model.ConferenceCommentId
import com.m3.app.android.domain.conference.model.ConferenceTopicId
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.common.view.web.WebActivity
import com.m3.app.android.feature.conference.commentlist.CommentListActivity

/**
 * Opens conference screens with no agreement check, unlike the community navigator.
 */
class ConferenceNavigator {
    fun openWebPage(context: Context, uri: Uri) {
        context.startActivity(
            WebActivity.IntentFactory.createIntent(
                context,
                uri
            )
        )
    }

    fun openCommentList(
        context: Context,
        topicId: Int,
        commentId: ConferenceCommentId?,
        launcherId: LauncherId
    ) {
        val intent = Intent(context, CommentListActivity::class.java).apply {
            // The raw int is wrapped in ConferenceTopicId so the receiving screen gets the typed
            // ID.
            putExtra("arg_topic_id", ConferenceTopicId(topicId))
            putExtra("arg_comment_id_to_scroll_to", commentId)
            putExtra("arg_launcher_id", launcherId)
        }
        context.startActivity(intent)
    }
}
