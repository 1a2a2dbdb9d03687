/*
 * Holds one prize decoded by kotlinx.serialization; url and pictureUrl go through UriSerializer,
 * and the other fields map directly.
 */
package app.cytevan.api

import android.net.Uri
import serializer.UriSerializer
import kotlinx.serialization.Serializable

@Serializable
data class CyteVanPrizeJson(
    val id: Int,
    @Serializable(with = UriSerializer::class)
    val url: Uri,
    @Serializable(with = UriSerializer::class)
    val pictureUrl: Uri,
    val name: String,
    val exchangeable: Boolean,
    val exchangeM3Point: Int
)
