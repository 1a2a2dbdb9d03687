package lounge.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Contents go through LoungeTopicJsonSerializerAdapter, not the default list serializer; readableMore
 * flags further topics.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.lounge.LoungeJoiningGroupLatestTopicsJson")
data class LoungeJoiningGroupLatestTopicsJson(
    val readableMore: Boolean,
    @Serializable(LoungeTopicJsonSerializerAdapter::class)
    val contents: List<LoungeTopicJson>
)
