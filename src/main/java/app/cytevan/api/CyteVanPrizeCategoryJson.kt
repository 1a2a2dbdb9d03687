/*
 * Holds one prize category decoded by kotlinx.serialization, with both URL fields read into Uri
 * values through UriSerializer.
 */
package app.cytevan.api

import android.net.Uri
import serializer.UriSerializer
import kotlinx.serialization.Serializable

@Serializable
data class CyteVanPrizeCategoryJson(
    val id: String,
    val name: String,
    @Serializable(with = UriSerializer::class)
    val pictogramUrl: Uri,
    @Serializable(with = UriSerializer::class)
    val categoryLinkUrl: Uri
)
