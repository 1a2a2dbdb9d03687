/*
 * Holds one content item with id, title, star rating and review count as plain values, plus url
 * and thumbnailUrl converted into android.net.Uri by UriSerializer.
 */
package m2plus.json

import android.net.Uri
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.UriSerializer

/**
 * Both Uri properties are non-null and have no default, so an item whose url or thumbnailUrl is
 * missing or null cannot be decoded.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.m2plus.M2PlusContentJson")
data class M2PlusContentJson(
    @SerialName("id")
    val id: Int,
    @SerialName("title")
    val title: String,
    @SerialName("url")
    @Serializable(UriSerializer::class)
    val url: Uri,
    @SerialName("thumbnailUrl")
    @Serializable(UriSerializer::class)
    val thumbnailUrl: Uri,
    @SerialName("ratingStar")
    val ratingStar: Int,
    @SerialName("reviewCount")
    val reviewCount: Int
)
