/*
 * Serializable category holding its loaded items and a nullable offset for the next page.
 */
package com.m3.app.android.domain.m3tv.model

import kotlinx.serialization.Serializable

@Serializable
data class M3TvCategory(
    val id: M3TvCategoryId,
    val name: String,
    val shortName: String,
    val items: List<M3TvListItem>,
    val nextOffset: Int?
)
