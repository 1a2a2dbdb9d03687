/*
 * Maps one accumulate-action campaign entry from JSON by its fixed field names. URL text is turned
 * into a Uri by UriSerializer, and "extra" becomes null when the key is absent.
 */
package app.cytevan.api

import android.net.Uri
import serializer.UriSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field except extra must be present in the JSON for decoding to succeed.
 */
@Serializable
data class CyteVanAccumulateActionCampaignJson(
    @SerialName("id")
    val id: Int,
    @SerialName("title")
    val title: String,
    @SerialName("supplement")
    val supplement: String,
    @SerialName("url")
    @Serializable(with = UriSerializer::class)
    val url: Uri,
    @SerialName("button")
    val button: String,
    @SerialName("extra")
    val extra: String? = null
)
