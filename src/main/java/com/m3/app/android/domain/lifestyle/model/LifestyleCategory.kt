/*
 * Serializable lifestyle category holding a full and short name, a readableMore flag, and its list
 * items.
 */
package com.m3.app.android.domain.lifestyle.model

import kotlinx.serialization.Serializable

@Serializable
data class LifestyleCategory(
    val id: LifestyleCategoryId,
    val name: String,
    val shortName: String,
    val readableMore: Boolean,
    val items: List<LifestyleListItem>,
)
