/*
 * One serializable row of an ElraVel article list, with labelName optional and thumbnail and
 * update time included.
 */
package com.m3.app.android.domain.elravel.model

import android.net.Uri
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

/**
 * Uri and ZonedDateTime have no built-in serializer, so each of those fields names the serializer
 * used to encode it.
 */
@Serializable
data class ElraVelListItem(
    val id: ElraVelArticleId,
    val title: String,
    val labelName: String?,
    @Serializable(with = UriSerializer::class) val thumbnailUrl: Uri,
    @Serializable(with = ZonedDateTimeSerializer::class) val updatedAt: ZonedDateTime,
)
