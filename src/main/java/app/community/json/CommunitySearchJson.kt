/*
 * Pairs a Long total hit count with the result comments, and decodes that list through
 * CommentWithSearchHighlightsListSerializer instead of the default list serializer.
 */
package app.community.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.community.CommunitySearchJson")
data class CommunitySearchJson(
    val totalHits: Long,
    @Serializable(with = CommentWithSearchHighlightsListSerializer::class)
    val commentWithSearchHighlights: List<CommunitySearchResultJson>
)
