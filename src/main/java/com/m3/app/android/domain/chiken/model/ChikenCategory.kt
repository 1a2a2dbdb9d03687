/*
 * Serializable data holding one named category with its short name, a more-readable flag and its
 * list items.
 */
package com.m3.app.android.domain.chiken.model

import kotlinx.serialization.Serializable

@Serializable
data class ChikenCategory(
    val id: ChikenCategoryId,
    val name: String,
    val shortName: String,
    val readableMore: Boolean,
    val items: List<ChikenListItem>,
)
