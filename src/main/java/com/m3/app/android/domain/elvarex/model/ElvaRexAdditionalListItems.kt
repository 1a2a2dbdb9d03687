/*
 * One page of article rows, appended to a category with readableMore.
 */
package com.m3.app.android.domain.elvarex.model

import kotlinx.serialization.Serializable

@Serializable
data class ElvaRexAdditionalListItems(
    val items: List<ElvaRexListItem.Article>,
    val readableMore: Boolean,
)
