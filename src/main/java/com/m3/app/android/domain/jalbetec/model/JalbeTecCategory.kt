/*
 * Serializable category record holding its listed items; nextPageNum defaults to 2 when the input
 * omits it.
 */
package com.m3.app.android.domain.jalbetec.model

import kotlinx.serialization.Serializable

@Serializable
data class JalbeTecCategory(
    val id: JalbeTecCategoryId,
    val name: String,
    val shortName: String,
    val readableMore: Boolean,
    val nextPageNum: Int = 2,
    val items: List<JalbeTecListItem>,
)
