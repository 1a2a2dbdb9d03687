/*
 * Serializable category of community list items, with a more-available flag and a next page number
 * that defaults to 2.
 */
package com.m3.app.android.domain.pharmacistcommunity.model

import kotlinx.serialization.Serializable

@Serializable
data class PharmacistCommunityCategory(
    val id: PharmacistCommunityCategoryId,
    val name: String,
    val shortName: String,
    val readableMore: Boolean,
    val nextPageNum: Int = 2,
    val items: List<PharmacistCommunityListItem>,
)
