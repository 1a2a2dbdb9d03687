package com.m3.app.android.domain.telvanor.model

import android.net.Uri
import com.m3.app.android.domain.common.Point
import java.time.ZonedDateTime

/**
 * A live conference as the top screen's section shows it, with its broadcast window. The
 * thumbnail, action points and status may each be absent.
 */
data class LiveTelvanorListItem(
    val title: String,
    val imageUri: Uri?,
    val actionPoint: Point.ActionPoint?,
    val status: TelvanorConferenceStatus?,
    val startDateTime: ZonedDateTime,
    val endDateTime: ZonedDateTime,
)
