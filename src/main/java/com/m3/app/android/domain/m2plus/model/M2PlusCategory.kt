/*
 * Holds one serializable category: its id, full and short names, a read-more flag, and its book
 * items.
 */
package com.m3.app.android.domain.m2plus.model

import kotlinx.serialization.Serializable

@Serializable
data class M2PlusCategory(
    val id: M2PlusCategoryId,
    val name: String,
    val shortName: String,
    val readableMore: Boolean,
    val items: List<M2PlusListItem>,
)
