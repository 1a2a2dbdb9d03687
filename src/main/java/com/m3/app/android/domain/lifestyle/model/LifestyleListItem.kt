/*
 * Serializable entry for one lifestyle article in a list; its article category ID and category
 * name may be null.
 */
package com.m3.app.android.domain.lifestyle.model

import kotlinx.serialization.Serializable

@Serializable
data class LifestyleListItem(
    val articleId: LifestyleArticleId,
    val articleCategoryId: LifestyleArticleCategoryId?,
    val title: String,
    val categoryName: String?,
    val imageId: LifestyleImageId,
)
