/*
 * One page of writer rows; already listed writer ids get dropped.
 */
package com.m3.app.android.domain.elvarex.model

import kotlinx.serialization.Serializable

@Serializable
data class ElvaRexAdditionalWriterListItems(
    val items: List<ElvaRexListItem.Writer>,
    val readableMore: Boolean,
)
