/*
 * Converts LocalDate to and from ISO-8601 year-month-day text; parsing throws
 * DateTimeParseException on other shapes, including text with a time.
 */
package com.m3.app.android.infra.api.invoker.infrastructure

import java.time.LocalDate
import java.time.format.DateTimeFormatter

class LocalDateAdapter {
    fun fromJson(value: String): LocalDate {
        return LocalDate.parse(value, DateTimeFormatter.ISO_LOCAL_DATE)
    }
    fun toJson(value: LocalDate): String {
        return DateTimeFormatter.ISO_LOCAL_DATE.format(value)
    }
}
