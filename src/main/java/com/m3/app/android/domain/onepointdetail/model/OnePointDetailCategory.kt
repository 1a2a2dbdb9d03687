/*
 * Serializable category with an id, full and short names, a readableMore flag and its list items.
 */
package com.m3.app.android.domain.onepointdetail.model

import com.m3.app.android.domain.one_point_detail.model.OnePointDetailListItem
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization generates a serializer from these properties.
 */
@Serializable
data class OnePointDetailCategory(
    val id: OnePointDetailCategoryId,
    val name: String,
    val shortName: String,
    val readableMore: Boolean,
    val items: List<OnePointDetailListItem>,
)
