/*
 * Holds a serializable category: its id, full and short names, a readableMore flag and its books.
 */
package com.m3.app.android.domain.privoza.model

import kotlinx.serialization.Serializable

@Serializable
data class PrivoZaCategory(
    val id: PrivoZaCategoryId,
    val name: String,
    val shortName: String,
    val readableMore: Boolean,
    val books: List<PrivoZaBook>
)
