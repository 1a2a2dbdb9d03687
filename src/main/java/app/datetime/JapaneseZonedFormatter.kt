/*
 * Formats a ZonedDateTime in the Japanese calendar through ICU, using Japanese-locale symbols and
 * the era pattern resource. The formatter's time zone is set from the value's own zone id, so the
 * instant is shown in that zone rather than the device's.
 */
package app.datetime

import android.content.Context
import android.icu.text.DateFormatSymbols
import android.icu.text.SimpleDateFormat
import android.icu.util.JapaneseCalendar
import android.icu.util.TimeZone
import java.time.ZonedDateTime
import java.util.Date
import java.util.Locale

class JapaneseZonedFormatter(private val context: Context) : ZonedDateTimeFormatter {
    override fun format(dateTime: ZonedDateTime): String {
        val japaneseCalendar = JapaneseCalendar()
        val formatSymbols = DateFormatSymbols(japaneseCalendar, Locale.JAPAN)
        val pattern = context.getString(R.string.date_format_gy)
        val formatter =
            SimpleDateFormat(pattern, formatSymbols).apply {
                calendar = japaneseCalendar
                timeZone = TimeZone.getTimeZone(dateTime.zone.id)
            }
        return formatter.format(Date.from(dateTime.toInstant()))
    }
}
