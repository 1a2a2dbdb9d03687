/*
 * Converts LocalDateTime to and from ISO local date-time text with no offset or zone; text
 * carrying an offset fails with DateTimeParseException.
 */
package com.m3.app.android.infra.api.invoker.infrastructure

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class LocalDateTimeAdapter {
    fun fromJson(value: String): LocalDateTime {
        return LocalDateTime.parse(value, DateTimeFormatter.ISO_LOCAL_DATE_TIME)
    }
    fun toJson(value: LocalDateTime): String {
        return DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(value)
    }
}
