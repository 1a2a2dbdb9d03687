/*
 * Holds one category's id, its full and short names, and its list items, all serializable with
 * kotlinx.serialization.
 */
package com.m3.app.android.domain.melrelix.model

import com.m3.app.android.domain.pharmacist_career_first.model.MelreLixListItem
import kotlinx.serialization.Serializable

@Serializable
data class MelreLixCategory(
    val id: MelreLixCategoryId,
    val name: String,
    val shortName: String,
    val items: List<MelreLixListItem>
)
