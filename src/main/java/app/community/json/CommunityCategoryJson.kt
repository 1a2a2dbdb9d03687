/*
 * Holds one community category decoded by kotlinx.serialization, with its posting and reading
 * flags and its nested topic list.
 */
package app.community.json

import kotlinx.serialization.Serializable

@Serializable
data class CommunityCategoryJson(
    val id: Int,
    val name: String,
    val shortName: String,
    val readableMore: Boolean,
    val topicPostAllowed: Boolean,
    val imagePostAllowed: Boolean,
    val topics: List<CommunityTopicJson>
)
