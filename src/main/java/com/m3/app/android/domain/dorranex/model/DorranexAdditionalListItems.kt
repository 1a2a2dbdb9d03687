/*
 * Serializable wrapper pairing a batch of DorranexListItem entries with the readableMore flag.
 */
package com.m3.app.android.domain.dorranex.model

import kotlinx.serialization.Serializable

@Serializable
data class DorranexAdditionalListItems(
    val items: List<DorranexListItem>,
    val readableMore: Boolean
)
