/*
 * Models one list entry as one of three variants. All variants share an id, a title, a client
 * name, thumbnail and detail URIs, a start date and labels, and each adds its own point amount.
 * Uri and ZonedDateTime fields use the named custom serializers, because kotlinx.serialization has
 * no built-in serializers for those types.
 */
package com.m3.app.android.domain.one_point_detail.model

import com.m3.app.android.domain.onepointdetail.model.OnePointDetailLabel
import android.net.Uri
import com.m3.app.android.domain.common.Point
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

@Serializable
sealed class OnePointDetailListItem {
    abstract val id: OnePointDetailEDetailId

    /**
     * This is the only variant with an alreadyRead flag.
     */
    @Serializable
    data class OnePointDetail(
        override val id: OnePointDetailEDetailId,
        val title: String,
        val clientName: String,
        val totalActionPoint: Point.ActionPoint,
        @Serializable(with = UriSerializer::class)
        val thumbnailUrl: Uri,
        @Serializable(with = UriSerializer::class)
        val detailUrl: Uri,
        val alreadyRead: Boolean,
        @Serializable(with = ZonedDateTimeSerializer::class)
        val startDate: ZonedDateTime,
        val labels: List<OnePointDetailLabel>,
    ) : OnePointDetailListItem()

    /**
     * Unlike the other two variants, its points are an M3Point rather than an ActionPoint.
     */
    @Serializable
    data class OnePointUnansweredEnqueteDetail(
        override val id: OnePointDetailEDetailId,
        val title: String,
        val clientName: String,
        val answerEnqueteM3Point: Point.M3Point,
        @Serializable(with = UriSerializer::class)
        val thumbnailUrl: Uri,
        @Serializable(with = UriSerializer::class)
        val detailUrl: Uri,
        @Serializable(with = ZonedDateTimeSerializer::class)
        val startDate: ZonedDateTime,
        val labels: List<OnePointDetailLabel>,
    ) : OnePointDetailListItem()

    @Serializable
    data class OnePointUnviewedContentDetail(
        override val id: OnePointDetailEDetailId,
        val title: String,
        val clientName: String,
        val viewContentActionPoint: Point.ActionPoint,
        @Serializable(with = UriSerializer::class)
        val thumbnailUrl: Uri,
        @Serializable(with = UriSerializer::class)
        val detailUrl: Uri,
        @Serializable(with = ZonedDateTimeSerializer::class)
        val startDate: ZonedDateTime,
        val labels: List<OnePointDetailLabel>,
    ) : OnePointDetailListItem()
}
