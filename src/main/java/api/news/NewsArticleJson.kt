/*
 * Models a full news article decoded from serialized data, linking to related headers, disease and
 * article categories, and images held in sibling models.
 */
package api.news

import android.net.Uri
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer
import java.time.ZonedDateTime

/**
 * Only publishedAt, topicId and conferenceTopicId have defaults, so they alone may be missing from
 * the input, and every other field must be present.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.news.NewsArticleJson")
data class NewsArticleJson(
    val id: Int,
    val title: String,
    val bodyHtml: String,
    val publisher: String,
    @kotlinx.serialization.Serializable(ZonedDateTimeSerializer::class)
    val publishedAt: ZonedDateTime? = null,
    val type: String,
    val thumbnail: Boolean,
    @kotlinx.serialization.Serializable(UriSerializer::class)
    val url: Uri,
    @kotlinx.serialization.Serializable(NewsArticleHeaderJsonAdapter::class)
    val relatedArticleHeaders: List<NewsArticleHeaderJson>,
    val diseaseCategories: List<NewsDiseaseCategoryJson>,
    val topicId: Int? = null,
    val conferenceTopicId: Int? = null,
    val summary: String,
    val articleCategories: List<NewsArticleCategoryJson>,
    val images: List<NewsArticleImageJson>,
    val loginUserOnly: Boolean
)
