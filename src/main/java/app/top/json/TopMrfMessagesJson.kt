/*
 * Wraps the messages array, and decodes its elements through TopMrfMessageSerializer instead of
 * the default list serializer.
 */
package app.top.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.top.TopMrfMessagesJson")
internal data class TopMrfMessagesJson(
    @Serializable(with = TopMrfMessageSerializer::class)
    val messages: List<TopMrfMessageJson>,
)
