/*
 * Holds one conference category with its list items, serializable through kotlinx.serialization.
 */
package com.m3.app.android.domain.conference.model

import kotlinx.serialization.Serializable

@Serializable
data class ConferenceCategory(
    val id: ConferenceCategoryId,
    val name: String,
    val shortName: String,
    val readableMore: Boolean,
    val nextPageNum: Int = 2,
    val items: List<ConferenceListItem>,
) {
    /**
     * Left empty so other code can declare extension functions on the companion.
     */
    companion object
}
