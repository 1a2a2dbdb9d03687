/*
 * Converts OffsetDateTime to and from ISO text that must include an offset such as Z or +09:00,
 * which formatting keeps.
 */
package com.m3.app.android.infra.api.invoker.infrastructure

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

class OffsetDateTimeAdapter {
    fun fromJson(value: String): OffsetDateTime {
        return OffsetDateTime.parse(value, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    }
    fun toJson(value: OffsetDateTime): String {
        return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(value)
    }
}
