/*
 * Holds the community threads, whose list TopPCommunityTopicSerializer decodes.
 */
package app.top.json

import kotlinx.serialization.Serializable

@Serializable
data class TopPCommunityContentsJson(
    @Serializable(with = TopPCommunityTopicSerializer::class)
    val threads: List<TopPCommunityTopicJson>,
)
