package com.m3.app.android.feature.lounge.util

import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Dates of the lounge lists, shown in Japan time.
 */
object LoungeDateTimeUtils {
    private val ZONE: ZoneId = ZoneId.of("Asia/Tokyo")
    private val FORMATTER: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm")

    /** A topic's update time as "2024/05/01 09:30" in Japan time. */
    fun format(dateTime: ZonedDateTime): String = dateTime.withZoneSameInstant(ZONE).format(FORMATTER)
}
