package com.m3.app.android.domain.telvanor.model

import android.net.Uri
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.customizearea.CustomizeAreaGroupId
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

/**
 * One conference entry in a list. Both broadcast dates need ZonedDateTimeSerializer and the
 * thumbnail needs UriSerializer, because ZonedDateTime and Uri have no built-in serializer. The
 * thumbnail, status, points, note and hqmr may be null, so readers must handle their absence.
 */
@Serializable
data class TelvanorListItem(
    val conferenceId: TelvanorConferenceId,
    val customizeAreaGroupId: CustomizeAreaGroupId,
    /** サムネイルURL */
    @Serializable(with = UriSerializer::class)
    val thumbnailUrl: Uri?,
    val title: String,
    val bannerTitle: String,
    val conferenceStatus: TelvanorConferenceStatus?,
    val conferenceStatusDescription: String?,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val broadcastBeginDate: ZonedDateTime,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val broadcastEndDate: ZonedDateTime,
    val broadcastingDateText: String,
    val providerName: String,
    val speakerName: String,
    val acquirableActionPoint: Point.ActionPoint?,
    val showsOneClickEntryButton: Boolean,
    val note: String?,
    val hqmr: TelvanorHqmr?,
    val isEntered: Boolean,
    val isEntryAllAvailable: Boolean,
    val detailItem: TelvanorDetailItem,
)
