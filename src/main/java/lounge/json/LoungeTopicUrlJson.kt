/*
 * Wraps the single link of a lounge topic, read and written as an Android Uri via UriSerializer.
 */
package lounge.json

import android.net.Uri
import serializer.UriSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.lounge.LoungeTopicUrlJson")
data class LoungeTopicUrlJson(val url: @Serializable(UriSerializer::class) Uri)
