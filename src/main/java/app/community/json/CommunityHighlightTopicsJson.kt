/*
 * Holds the highlightTopics array, decoded with the plain list serializer rather than an adapter.
 */
package app.community.json

import kotlinx.serialization.Serializable

@Serializable
internal data class CommunityHighlightTopicsJson(
    val highlightTopics: List<CommunityTopicJson>
)
