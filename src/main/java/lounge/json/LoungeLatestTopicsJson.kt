package lounge.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Same shape as the joining-group variant; contents use LoungeTopicJsonSerializerAdapter rather than
 * default list handling.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.lounge.LoungeLatestTopicsJson")
data class LoungeLatestTopicsJson(
    val readableMore: Boolean,
    @Serializable(LoungeTopicJsonSerializerAdapter::class)
    val contents: List<LoungeTopicJson>
)
