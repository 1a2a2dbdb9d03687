package lounge.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One page of a group's latest topics. readableMore and contents are both required, and neither
 * has a default.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.lounge.LoungeGroupLatestTopicsJson")
data class LoungeGroupLatestTopicsJson(
    val readableMore: Boolean,
    // Topics that fail to decode are dropped from the list.
    @Serializable(with = LoungeTopicJsonSerializerAdapter::class)
    val contents: List<LoungeTopicJson>,
)
