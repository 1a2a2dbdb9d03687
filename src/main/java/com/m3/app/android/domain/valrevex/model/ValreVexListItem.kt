/*
 * Holds one article entry for a list as a kotlinx.serialization data class. The Uri and
 * ZonedDateTime fields use the named custom serializers, and publishedDate and actionPoint may be
 * null.
 */
package com.m3.app.android.domain.valrevex.model

import android.net.Uri
import com.m3.app.android.domain.common.Point
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

@Serializable
public data class ValreVexListItem(
    val id: ValreVexArticleId,
    @Serializable(with = UriSerializer::class)
    val thumbnailUrl: Uri,
    val title: String,
    val facilityName: String,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val publishedDate: ZonedDateTime?,
    val actionPoint: Point.ActionPoint?,
    val authorName: String,
    val authorTitle: String,
    @Serializable(with = UriSerializer::class)
    val detailUrl: Uri
)
