package com.m3.app.android.domain.news.model

import java.time.ZonedDateTime
import kotlinx.serialization.Serializable
import serializer.ZonedDateTimeSerializer

/**
 * One article of a news list; imageId is null when the article has no thumbnail.
 */
@Serializable
data class NewsListItem(
    val articleId: NewsArticleId,
    val articleCategoryId: NewsArticleCategoryId,
    val title: String,
    val articleType: String?,
    val publisherName: String,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val publishedAt: ZonedDateTime?,
    val imageId: NewsImageId?,
)
