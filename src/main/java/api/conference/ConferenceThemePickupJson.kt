/*
 * Describes a picked-up conference theme decoded from JSON. Because kotlinx.serialization has no
 * built-in serializer for Android's Uri, the url field goes through UriSerializer.
 */
package api.conference

import android.net.Uri
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.UriSerializer

@Serializable
@SerialName("com.m3.app.android.infra.api.model.conference.ConferenceThemePickupJson")
data class ConferenceThemePickupJson(
    val id: Int,
    val title: String,
    val pickupTypeName: String,
    @Serializable(with = UriSerializer::class)
    val url: Uri
)
