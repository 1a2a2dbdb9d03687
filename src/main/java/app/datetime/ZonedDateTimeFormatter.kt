/*
 * Common contract for the formatters that getFormatter builds and caches per pattern.
 */
package app.datetime

import java.time.ZonedDateTime

interface ZonedDateTimeFormatter{
    fun format(target:ZonedDateTime):String
}
