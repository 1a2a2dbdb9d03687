/*
 * Describes one lifestyle article decoded from JSON with kotlinx.serialization; dates and URIs go
 * through custom serializers, and categories, headers and series are nested JSON types.
 */
package app.lifestyle.json

import android.net.Uri
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable

@Serializable
data class LifestyleArticleJson(
    val id: Int,
    val title: String,
    val bodyHtml: String,
    val publisher: String,
    @Serializable(ZonedDateTimeSerializer::class)
    val publishedAt: ZonedDateTime? = null,
    val loginUserOnly: Boolean,
    val thumbnail: Boolean,
    @Serializable(UriSerializer::class)
    val url: Uri,
    val summary: String,
    @Serializable(LifestyleArticleCategoryJsonSerializerHolder::class)
    val articleCategories: List<LifestyleArticleCategoryJson>? = null,
    @Serializable(LifestyleArticleHeaderJsonSerializerHolder::class)
    val rankingArticleHeaders: List<LifestyleArticleHeaderJson>? = null,
    @Serializable(LifestyleArticleHeaderJsonSerializerHolder::class)
    val relatedArticleHeaders: List<LifestyleArticleHeaderJson>? = null,
    @Serializable(UriSerializer::class)
    val thumbnailUrl: Uri? = null,
    val series: LifestyleSeriesJson? = null,
    val showOutsideDisabled: Boolean,
) {
    companion object
}
