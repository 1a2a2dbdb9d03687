/*
 * Category variant that carries a list of items alongside the id, name and short name it inherits.
 */
package com.m3.app.android.domain.telvanor.model

import kotlinx.serialization.Serializable

@Serializable
data class TelvanorBroadcastingCategory(
    override val id: TelvanorCategoryId,
    override val name: String,
    override val shortName: String,
    val items: List<TelvanorListItem>,
) : TelvanorCategory()
