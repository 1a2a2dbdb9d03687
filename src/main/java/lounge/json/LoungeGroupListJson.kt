package lounge.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One page of lounge groups. It has the same two-element shape as LoungeGroupLatestTopicsJson, but
 * the element type of contents is different.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.lounge.LoungeGroupListJson")
data class LoungeGroupListJson(
    val readableMore: Boolean,
    // Groups that fail to decode are dropped from the list.
    @Serializable(with = LoungeGroupJsonSerializer::class)
    val contents: List<LoungeGroupJson>
)
