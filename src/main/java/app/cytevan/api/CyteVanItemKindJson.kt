/*
 * Maps one item-kind entry from JSON. Both URL fields are converted to Uri through UriSerializer,
 * and all four fields are required.
 */
package app.cytevan.api

import android.net.Uri
import serializer.UriSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CyteVanItemKindJson(
    @SerialName("id")
    val id: String,
    @SerialName("categoryLinkUrl")
    @Serializable(with = UriSerializer::class)
    val categoryLinkUrl: Uri,
    @SerialName("imageUrl")
    @Serializable(with = UriSerializer::class)
    val imageUrl: Uri,
    @SerialName("name")
    val name: String
)
