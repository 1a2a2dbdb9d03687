/*
 * Wraps a single topic under a "topic" key for decoding.
 */
package app.community.json

import kotlinx.serialization.Serializable

@Serializable
internal data class CommunityTopicContainerJson(
    val topic: CommunityTopicJson
)
