/*
 * Turns conference links into a question-posting form or a topic's comment list. After confirming
 * the service from the first path segment, it tries three patterns on the full URI string, most
 * specific first, and returns the first that fits, else null.
 */
package app.deeplink

import android.net.Uri
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.conference.model.ConferenceCommentId
import com.m3.app.android.domain.conference.model.ConferenceThemePickupId
import com.m3.app.android.domain.conference.model.ConferenceTopicId
import com.m3.app.android.domain.deeplink.DeepLinkDestination

class ConferenceDeepLinkParser : DeepLinkParser {
    override fun parse(uri: Uri): DeepLinkDestination? {
        if (getService(uri) != M3Service.CONFERENCE)
            return null
        // 質問投稿
        // 例: m3com://m3comapp/1012/addQuestionFormAndExplain?themePickupId=3
        if ("^m3com://m3comapp/1012/addQuestionFormAndExplain.*\$".toRegex().matches(uri.toString())) {
            // A missing or non-numeric themePickupId still opens the form, just without a pickup
            // id.
            return DeepLinkDestination.Conference.PostTopic(uri.getQueryParameter("themePickupId")?.toIntOrNull()?.let { ConferenceThemePickupId(it) })
        }

        // コメント ID 付きのコメント一覧
        // 例: m3com://m3comapp/1012/トピックId/messages/コメントId
        if ("^m3com://m3comapp/1012/(\\d+)/messages/(\\d+).*\$".toRegex().matches(uri.toString())) {
            val replyById = "^m3com://m3comapp/1012/(\\d+)/messages/(\\d+).*\$"
                .toRegex()
                .find(uri.toString())
                ?.groups
                ?.get(1)
                ?.value
                ?.toIntOrNull()
            // Both groups are all digits, so null comes only from Int overflow. On the topic it
            // aborts the parse; on the comment it only drops the comment. Example: a path ending
            // /55/messages/7 gives topic 55 and comment 7.
            return DeepLinkDestination.Conference.CommentList(
                topicId = ConferenceTopicId(replyById ?: return null),
                commentId = "^m3com://m3comapp/1012/(\\d+)/messages/(\\d+).*\$"
                    .toRegex()
                    .find(uri.toString())
                    ?.groups
                    ?.get(2)
                    ?.value
                    ?.toIntOrNull()
                    ?.let { id -> ConferenceCommentId(id) },
                launcherId = getLauncherId(uri),
            )
        }
        // コメント一覧
        val replyById = "^m3com://m3comapp/1012/(\\d+)/?".toRegex().find(uri.toString())
            ?.groups?.get(1)?.value?.toIntOrNull()
        // The fallback search accepts anything after the topic digits, so the messages pattern
        // must be tried first or its comment id would be lost. With no digits after the prefix the
        // result is null.
        return replyById?.let {
            DeepLinkDestination.Conference.CommentList(
                topicId = ConferenceTopicId(it),
                commentId = null,
                launcherId = getLauncherId(uri),
            )
        }
    }
}
