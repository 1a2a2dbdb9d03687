package com.m3.app.android.domain.ixnenix.model

import kotlinx.serialization.Serializable

/**
 * An ixnenix category with its first page of contents; nextPageNum is the page to load next.
 */
@Serializable
data class IxnenixCategory(
    val id: IxnenixCategoryId,
    val name: String,
    val shortName: String,
    val readableMore: Boolean,
    val nextPageNum: Int,
    val previewItems: List<IxnenixListItem>,
)
