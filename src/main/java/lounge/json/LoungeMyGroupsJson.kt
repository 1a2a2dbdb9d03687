package lounge.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both lists use LoungeGroupJsonSerializer; own and join are decoded independently of each other.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.lounge.LoungeMyGroupsJson")
data class LoungeMyGroupsJson(
    @Serializable(LoungeGroupJsonSerializer::class)
    val own: List<LoungeGroupJson>,
    @Serializable(LoungeGroupJsonSerializer::class)
    val join: List<LoungeGroupJson>,
)
