package com.m3.app.android.domain.news.model

import java.time.ZonedDateTime

/**
 * One article of a news list; imageId is null when the article has no thumbnail.
 */
data class NewsListItem(
    val articleId: NewsArticleId,
    val articleCategoryId: NewsArticleCategoryId,
    val title: String,
    val articleType: String?,
    val publisherName: String,
    val publishedAt: ZonedDateTime?,
    val imageId: NewsImageId?,
)
