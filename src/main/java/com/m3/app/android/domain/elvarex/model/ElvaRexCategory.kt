/*
 * Serializable page of one category: its id, labels, listed items, a more-to-read flag and the
 * next page number, which defaults to 1.
 */
package com.m3.app.android.domain.elvarex.model

import kotlinx.serialization.Serializable

@Serializable
data class ElvaRexCategory (
    val id: ElvaRexCategoryId,
    val name: String,
    val shortName: String,
    val readableMore: Boolean,
    val nextPageNum: Int = 1,
    val items: List<ElvaRexListItem>
)
