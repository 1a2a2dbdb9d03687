/*
 * Pairs comments, decoded through CommunityCommentJsonAdapter, with a news article that is null
 * when its key is absent.
 */
package app.community.json

import kotlinx.serialization.Serializable

@Serializable
internal data class CommunityCommentsAndNewsArticleJson(
    @Serializable(CommunityCommentJsonAdapter::class)
    val comments: List<CommunityCommentJson>,
    val newsArticle: CommunityNewsArticleJson? = null
)
