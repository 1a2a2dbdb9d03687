package com.m3.app.android.domain.ixnenix.model

import android.net.Uri
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

/**
 * One content of an ixnenix category list.
 */
@Serializable
data class IxnenixListItem(
    val id: IxnenixContentId,
    val title: String,
    val body: String,
    @Serializable(with = UriSerializer::class)
    val url: Uri,
    val numOfAnswers: Int,
    val favoriteCount: Int,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val publishedAt: ZonedDateTime,
)
