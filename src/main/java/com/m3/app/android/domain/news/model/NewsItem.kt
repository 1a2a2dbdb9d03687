package com.m3.app.android.domain.news.model

/**
 * A news article as the top screen's news section shows it: title, one-line summary and an
 * optional thumbnail (imageId is null when the article has none).
 */
data class NewsItem(
    val title: String,
    val summary: String,
    val imageId: NewsImageId?,
)
