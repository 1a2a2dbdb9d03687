/*
 * Formats a ZonedDateTime with its option's pattern resource. Because withZone is set, the instant
 * is converted to the system default zone before printing.
 */
package app.datetime

import android.content.Context
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class ZonedPatternFormatter(private val context: Context, private val option: DateTimeFormats.FormatPattern) :
    ZonedDateTimeFormatter {
    override fun format(dateTime: ZonedDateTime): String =
        DateTimeFormatter.ofPattern(context.getString(option.resId))
            .withZone(ZoneId.systemDefault())
            .format(dateTime)
}
