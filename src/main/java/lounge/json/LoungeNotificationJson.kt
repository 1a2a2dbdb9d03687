/*
 * Holds the link of a lounge notification, read and written as an Android Uri through
 * UriSerializer.
 */
package lounge.json

import android.net.Uri
import serializer.UriSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.lounge.LoungeNotificationJson")
data class LoungeNotificationJson(
    val url: @Serializable(UriSerializer::class) Uri,
)
