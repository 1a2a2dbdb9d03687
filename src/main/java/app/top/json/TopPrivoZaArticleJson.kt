package app.top.json

import android.net.Uri
import serializer.UriSerializer
import kotlinx.serialization.Serializable

/**
 * Element type for TopPrivoZaArticleSerializer. The url needs UriSerializer to decode.
 */
@Serializable
data class TopPrivoZaArticleJson(
    val id: Int,
    val title: String,
    @Serializable(with = UriSerializer::class)
    val url: Uri,
)
