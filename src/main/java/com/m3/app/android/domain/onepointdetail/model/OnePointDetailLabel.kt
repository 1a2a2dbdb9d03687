/*
 * Pairs label text with a priority; serializable via kotlinx.serialization.
 */
package com.m3.app.android.domain.onepointdetail.model

import kotlinx.serialization.Serializable

@Serializable
data class OnePointDetailLabel(
    val text: String,
    val priority: OnePointDetailPriority,
)
