package app.qualevan

import android.net.Uri
import java.time.ZonedDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

/**
 * Body of /braviRo/v1/article.json: one clinical digest article. Same shape as BraviRoThesisJson
 * without the source URL; summary, articleCategories and conferenceTopicId may be absent.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.braviro.BraviRoArticleJson")
data class BraviRoArticle(
    val id: Int,
    val title: String,
    val bodyHtml: String,
    val publisher: String,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val publishedAt: ZonedDateTime,
    val thumbnail: Boolean,
    @Serializable(with = UriSerializer::class)
    val url: Uri,
    val relatedArticleHeaders: List<BraviRoArticleHeader>,
    val diseaseCategories: List<BraviRoDiseaseCategoryJson>,
    val conferenceTopicId: Int? = null,
    val summary: String? = null,
    val articleCategories: List<BraviRoArticleCategory>? = null,
)
