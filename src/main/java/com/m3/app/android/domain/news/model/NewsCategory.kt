package com.m3.app.android.domain.news.model

import kotlinx.serialization.Serializable

/**
 * One news category (tab) with its newest articles; readableMore tells whether older articles can
 * be paged in after the last item.
 */
@Serializable
data class NewsCategory(
    val id: NewsCategoryId,
    val name: String,
    val shortName: String,
    val readableMore: Boolean,
    val items: List<NewsListItem>,
)
