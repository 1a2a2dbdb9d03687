/*
 * Resolves COMMUNITY links under /1003 to the post-topic screen or to a topic's comment list. The
 * whole URI string is tried against the postThread form, the postCampaignTopic form and the
 * /<topicId>/messages/<commentId> form with matches(), which needs the full string. Anything else
 * falls to a prefix search for a bare /<topicId>.
 */
package app.deeplink

import android.net.Uri
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.community.model.CommunityCommentId
import com.m3.app.android.domain.community.model.CommunityPostCampaignId
import com.m3.app.android.domain.community.model.CommunityTopicId
import com.m3.app.android.domain.deeplink.DeepLinkDestination

class CommunityDeepLinkResolver : DeepLinkParser {

    override fun parse(uri: Uri): DeepLinkDestination? {
        if (getService(uri) != M3Service.COMMUNITY) return null
        val pattern =
            "^m3com://m3comapp/1003/(\\d+)/messages/(\\d+).*$".toRegex()
        val pattern2 = "^m3com://m3comapp/1003/postThread.*$".toRegex()
        val pattern3 = "^m3com://m3comapp/1003/postCampaignTopic.*$".toRegex()
        return when {
            // postCampaignId is optional, so a missing or non-numeric value still opens PostTopic
            // with a null campaign.
            pattern2.matches(uri.toString()) -> {
                val postCampaignId = uri.getQueryParameter("postCampaignId")?.toIntOrNull()
                DeepLinkDestination.Community.PostTopic(
                    postCampaignId?.let { CommunityPostCampaignId(it) }
                )
            }
            // This form takes its topic from the topicId query parameter and opens the comment
            // list, not a posting screen. Without a numeric topicId the link yields null.
            pattern3.matches(uri.toString()) -> {
                val topicId = uri.getQueryParameter("topicId")?.toIntOrNull() ?: return null
                DeepLinkDestination.Community.CommentList(
                    topicId = CommunityTopicId(topicId),
                    commentId = null,
                    launcherId = getLauncherId(uri)
                )
            }
            pattern.matches(uri.toString()) -> {
                val groups = pattern.find(uri.toString())?.groups
                val topicId = groups?.get(1)?.value?.toIntOrNull() ?: return null
                val commentId = groups[2]?.value?.toIntOrNull()
                DeepLinkDestination.Community.CommentList(
                    topicId = CommunityTopicId(topicId),
                    commentId = commentId?.let { CommunityCommentId(it) },
                    launcherId = getLauncherId(uri)
                )
            }
            else -> {
                // The fallback is unanchored at the end, so /1003/15abc still gives topic 15. A
                // URI with no digits right after /1003/ returns null.
                val pattern2 = "^m3com://m3comapp/1003/(\\d+)/?".toRegex()
                val groups = pattern2.find(uri.toString())?.groups
                val topicId = groups?.get(1)?.value?.toIntOrNull() ?: return null
                DeepLinkDestination.Community.CommentList(
                    topicId = CommunityTopicId(topicId),
                    commentId = null,
                    launcherId = getLauncherId(uri)
                )
            }
        }
    }
}
