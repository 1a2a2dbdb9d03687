package com.m3.app.android.domain.lifestyle.model

/**
 * A lifestyle article as the top screen's lifestyle section shows it. imageUrl is the image path
 * that the lifestyle URL converter turns into the full image address; description may be absent.
 */
data class LifestyleItem(
    val id: LifestyleArticleId,
    val title: String,
    val description: String?,
    val imageUrl: String,
)
