/*
 * Serializable enquete category carrying its list items, paging state, and whether more items can
 * be read.
 */
package com.m3.app.android.domain.enquete.model

import kotlinx.serialization.Serializable

@Serializable
data class EnqueteCategory(
    val id: EnqueteCategoryId,
    val name: String,
    val shortName: String,
    val readableMore: Boolean,
    val nextPageNum: Int = 2,
    val items: List<EnqueteListItem>,
)
