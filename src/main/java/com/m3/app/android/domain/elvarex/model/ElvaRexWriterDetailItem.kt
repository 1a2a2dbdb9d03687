/*
 * Serializable pairing of a writer's profile with that writer's article list.
 */
package com.m3.app.android.domain.elvarex.model

import kotlinx.serialization.Serializable

@Serializable
data class ElvaRexWriterDetailItem(
    val writer: ElvaRexWriterProfile,
    val articles: List<ElvaRexWriterArticle>
)
