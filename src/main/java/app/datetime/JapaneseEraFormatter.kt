/*
 * Formats a LocalDate in the Japanese imperial calendar through ICU, using Japanese-locale symbols
 * and the era pattern resource. The date is taken as midnight in the system time zone and passed
 * to ICU as a Date, so it prints as the same calendar day.
 */
package app.datetime

import android.content.Context
import android.icu.text.DateFormatSymbols
import android.icu.text.SimpleDateFormat
import android.icu.util.JapaneseCalendar
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import java.util.Locale

class JapaneseEraFormatter(private val context: Context) : DateFormatter {
    override fun format(dateTime: LocalDate): String {
        val calendar = JapaneseCalendar()
        val symbols = DateFormatSymbols(calendar, Locale.JAPAN)
        val pattern = context.getString(R.string.date_format_gy)
        val dateFormat =
            SimpleDateFormat(pattern, symbols).apply { setCalendar(calendar) }
        val date = Date.from(dateTime.atStartOfDay(ZoneId.systemDefault()).toInstant())
        return dateFormat.format(date)
    }
}
