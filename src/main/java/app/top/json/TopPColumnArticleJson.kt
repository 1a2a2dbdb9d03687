/*
 * Decodes a column article from JSON and converts it into the MitaRoArticle domain model.
 */
package app.top.json

import android.net.Uri
import serializer.UriSerializer
import com.m3.app.android.domain.mitaro.model.MitaRoArticleId
import domain.pharmacisttop.model.MitaRoArticle
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TopPColumnArticleJson(
    @SerialName("id")
    val id: Int,
    @SerialName("title")
    val title: String,
    @Serializable(with = UriSerializer::class)
    @SerialName("url")
    val url: Uri,
    @Serializable(with = UriSerializer::class)
    @SerialName("imageUrl")
    val imageUrl: Uri
) {
    /**
     * Builds the domain article: the integer id is wrapped in MitaRoArticleId, imageUrl becomes
     * the thumbnail and url becomes the detail link.
     */
    fun toDomain() = MitaRoArticle(
        id = MitaRoArticleId(id),
        titleText = title,
        thumbnail = imageUrl,
        detail = url
    )
}
