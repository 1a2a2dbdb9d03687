/*
 * Parses and formats ZonedDateTime values with one shared ISO_DATE_TIME formatter, and parsing
 * throws DateTimeParseException on text it cannot read.
 */
package app.time

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * 日時に関するカスタムタイムユーティリティ
 */
object IsoDateTimes {
    val formatter: DateTimeFormatter = DateTimeFormatter.ISO_DATE_TIME

    fun parseIsoDateTime(value: String): ZonedDateTime {
        return ZonedDateTime.parse(value, formatter)
    }

    fun formatIsoDateTime(value: ZonedDateTime): String {
        return formatter.format(value)
    }
}
