package com.m3.app.android.util

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/** Dates of the legacy API responses: "yyyy-MM-dd HH:mm:ss", the server's local time in Asia/Tokyo. */
object DateTimeUtils {
    private val FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    private val ZONE = ZoneId.of("Asia/Tokyo")

    /** Throws DateTimeParseException when the text does not match the format. */
    fun parse(text: String): ZonedDateTime =
        LocalDateTime.parse(text, FORMATTER).atZone(ZONE)

    /** The start of the day in Asia/Tokyo. */
    fun convertToZonedDateTime(date: LocalDate): ZonedDateTime = date.atStartOfDay(ZONE)
}
