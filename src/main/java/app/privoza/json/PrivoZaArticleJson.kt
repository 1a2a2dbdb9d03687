/*
 * Holds one article as decoded from JSON. The articleUrl field is read and written through
 * UriSerializer rather than as a plain string.
 */
package app.privoza.json

import android.net.Uri
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.UriSerializer

@Serializable
@SerialName("com.m3.app.android.infra.api.model.privoza.PrivoZaArticleJson")
data class PrivoZaArticleJson(
    val id: Int,
    val seriesTitle: String,
    val articleTitle: String,
    @Serializable(UriSerializer::class)
    val articleUrl: Uri,
)
