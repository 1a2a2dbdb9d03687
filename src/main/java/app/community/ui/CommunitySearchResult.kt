/*
 * Holds community search results for a query string, with a total hit count, a flag telling
 * whether more can be read, and the next page number.
 */
package app.community.ui

import com.m3.app.android.domain.community.model.CommunityCommentId
import com.m3.app.android.domain.community.model.CommunityTopicId
import java.time.ZonedDateTime

/**
 * totalCount is a Long, counted apart from the items list.
 */
data class CommunitySearchResult(
    val query: String,
    val totalCount: Long,
    val readableMore: Boolean,
    val items: List<Item>,
    val nextPageNum: Int,
) {
    /**
     * Each hit points at a topic and a comment; topicTitle and lastCommentedAt may be null, while
     * highlightHtmlText always holds HTML text.
     */
    data class Item(
        val topicId: CommunityTopicId,
        val commentId: CommunityCommentId,
        val topicTitle: String?,
        val highlightHtmlText: String,
        val lastCommentedAt: ZonedDateTime?,
        val commentCount: Int,
    )
}
