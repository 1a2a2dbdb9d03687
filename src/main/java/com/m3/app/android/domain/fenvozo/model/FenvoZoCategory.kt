/*
 * Serializable category with its id, long and short names, optional maximum action point, and
 * medicines.
 */
package com.m3.app.android.domain.fenvozo.model

import com.m3.app.android.domain.common.Point
import kotlinx.serialization.Serializable

@Serializable
data class FenvoZoCategory(
    val id: FenvoZoCategoryId,
    val name: String,
    val shortName: String,
    val maxActionPoint: Point.ActionPoint?,
    val items: List<FenvoZoMedicine>
)
