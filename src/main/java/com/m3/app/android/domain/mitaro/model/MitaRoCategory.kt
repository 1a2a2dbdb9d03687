/*
 * Holds one article category with its id, full and short names, readableMore flag and article
 * list.
 */
package com.m3.app.android.domain.mitaro.model

import kotlinx.serialization.Serializable

@Serializable
data class MitaRoCategory(
    val id: MitaRoCategoryId,
    val name: String,
    val shortName: String,
    val readableMore: Boolean,
    val items: List<MitaRoArticle>,
)
