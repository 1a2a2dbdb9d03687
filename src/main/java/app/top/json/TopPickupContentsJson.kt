/*
 * Wraps the pickup contents array, and decodes it with TopPickupItemSerializer instead of the
 * default list serializer for TopPickupItemJson.
 */
package app.top.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.top.TopPickupContentsJson")
internal data class TopPickupContentsJson(
    @Serializable(with = TopPickupItemSerializer::class)
    val contents: List<TopPickupItemJson>,
)
