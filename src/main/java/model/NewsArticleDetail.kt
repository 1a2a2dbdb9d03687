package model

import android.net.Uri
import com.m3.app.android.domain.common.NicknameState
import java.time.ZonedDateTime

/**
 * A news article as its detail screen shows it; community is null when the community part is off
 * or the article has no topic.
 */
data class NewsArticleDetail(
    val id: Int,
    val bodyHtml: String,
    val isIryoishin: Boolean,
    val title: String,
    val publishedAt: ZonedDateTime?,
    val url: Uri,
    val summary: String?,
    val articleCategories: List<String>,
    val publisher: String,
    val relatedHeaders: List<NewsArticleHeader>,
    val community: NewsArticleCommunity?,
)

/** A related article listed under a news article. */
data class NewsArticleHeader(
    val id: Int,
    val title: String,
    val publisher: String,
)

/** The community topic of a news article: its comment count, the nickname state and whom a reply answers. */
data class NewsArticleCommunity(
    val topicId: Int,
    val countOfCommunity: Int,
    val nicknameState: NicknameState,
    val replyTargetId: ReplyTargetId?,
)

/** What a reply to a news article's topic is posted to: the article itself or a comment. */
sealed class ReplyTargetId {
    data class CommunityNewsArticle(val id: Int) : ReplyTargetId()

    data class CommunityComment(val id: Int) : ReplyTargetId()
}
