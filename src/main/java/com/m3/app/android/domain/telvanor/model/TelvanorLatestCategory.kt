package com.m3.app.android.domain.telvanor.model

import kotlinx.serialization.Serializable

/**
 * Serialized form of a category with its list items; the id, name and short name override the
 * members declared by TelvanorCategory.
 */
@Serializable
data class TelvanorLatestCategory(
    override val id: TelvanorCategoryId,
    override val name: String,
    override val shortName: String,
    val items: List<TelvanorListItem>,
) : TelvanorCategory()
