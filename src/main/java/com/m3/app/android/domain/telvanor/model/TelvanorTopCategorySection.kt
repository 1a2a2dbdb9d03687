/*
 * Serializable section that pairs a title with a single list item.
 */
package com.m3.app.android.domain.telvanor.model

import kotlinx.serialization.Serializable

@Serializable
data class TelvanorTopCategorySection(
    val title: String,
    val item: TelvanorListItem,
)
