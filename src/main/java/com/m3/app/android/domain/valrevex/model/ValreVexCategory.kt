/*
 * Describes one category with its names, list items and paging state; nextPageNum starts at 2.
 */
package com.m3.app.android.domain.valrevex.model

import kotlinx.serialization.Serializable

@Serializable
data class ValreVexCategory(
    val id: ValreVexCategoryId,
    val name: String,
    val shortName: String,
    val readableMore: Boolean,
    val nextPageNum: Int = 2,
    val items: List<ValreVexListItem>
)
