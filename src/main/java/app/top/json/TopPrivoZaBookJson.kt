/*
 * Describes a book with a thumbnail link and its articles, whose list TopPrivoZaArticleSerializer
 * decodes.
 */
package app.top.json

import android.net.Uri
import serializer.UriSerializer
import kotlinx.serialization.Serializable

@Serializable
data class TopPrivoZaBookJson(
    val title: String,
    @Serializable(with = UriSerializer::class)
    val thumbnailUrl: Uri,
    @Serializable(with = TopPrivoZaArticleSerializer::class)
    val articles: List<TopPrivoZaArticleJson>,
)
