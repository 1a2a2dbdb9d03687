/*
 * Serializable list entry for one MitaRo article, with an optional image id.
 */
package com.m3.app.android.domain.mitaro.model

import kotlinx.serialization.Serializable
import serializer.ZonedDateTimeSerializer
import java.time.ZonedDateTime

/**
 * The publishedAt field names its own serializer class to handle ZonedDateTime.
 */
@Serializable
data class MitaRoListItem(
    val id: MitaRoArticleId,
    val title: String,
    val seriesTitle: String,
    @Serializable(ZonedDateTimeSerializer::class)
    val publishedAt: ZonedDateTime,
    val imageId: MitaRoImageId?,
)
