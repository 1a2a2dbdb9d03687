/*
 * Formats a LocalDate with a java.time pattern. The pattern is read from the option's string
 * resource on each call, so resource changes take effect.
 */
package app.datetime

import android.content.Context
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class PatternDateFormatter(private val context: Context, private val option: DateFormats.FormatOption) : DateFormatter {
    override fun format(dateTime: LocalDate): String =
        DateTimeFormatter.ofPattern(context.getString(option.resId))
            .withZone(ZoneId.systemDefault())
            .format(dateTime)
}
