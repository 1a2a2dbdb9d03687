/*
 * Serializable record of one article listed under a writer, including its image Uri, publish time
 * and unread flag.
 */
package com.m3.app.android.domain.elvarex.model

import android.net.Uri
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

/**
 * Uri and ZonedDateTime get their serializers through per-property annotations.
 */
@Serializable
data class ElvaRexWriterArticle(
    val id: ElvaRexArticleId,
    val title: String,
    @Serializable(UriSerializer::class) val eyeCatchingImage: Uri,
    @Serializable(ZonedDateTimeSerializer::class) val publishedAt: ZonedDateTime,
    val featureOrSeriesTitle: String,
    val isUnread: Boolean
)
