/*
 * Serializable list entry for one workshop; startDate and detailUrl go through the custom
 * ZonedDateTime and Uri serializers, because kotlinx.serialization has no built-in ones for these
 * types.
 */
package com.m3.app.android.domain.jalbetec.model

import android.net.Uri
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

@Serializable
data class JalbeTecListItem(
    val workshopId: JalbeTecWorkshopId,
    val workshopName: String,
    val areaName: String,
    val providerName: String,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val startDate: ZonedDateTime,
    @Serializable(with = UriSerializer::class)
    val detailUrl: Uri,
)
