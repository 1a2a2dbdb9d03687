package lounge.json

import kotlinx.serialization.Serializable

/**
 * A group's detail page: the group itself and its first topics. readableMore tells whether more
 * topics follow.
 */
@Serializable
data class LoungeGroupDetailJson(
    val readableMore: Boolean,
    val content: LoungeGroupDetailContentJson,
)

/**
 * Topics that fail to decode are dropped from the list.
 */
@Serializable
data class LoungeGroupDetailContentJson(
    val group: LoungeGroupJson,
    @Serializable(with = LoungeTopicJsonSerializerAdapter::class)
    val topics: List<LoungeTopicJson>,
)
