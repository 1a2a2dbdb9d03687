/*
 * Turns ZonedDateTime values into display strings. formatRelative measures how long ago a moment
 * was. Under a day it writes minutes or hours with a Japanese suffix. Beyond that it falls back to
 * month/day or year/month/day patterns with the weekday. format builds a formatter on each call
 * from a Format constant, using the system zone and default locale, and formatDate, formatDateTime
 * and DateFormatter.format all go through it. No state changes after loading, since the cached
 * formatters are immutable.
 */
package com.m3.app.android.feature.common.util

import java.time.Duration
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.TimeUnit

object DateTimeUtils {
    /**
     * These are built once, and each call attaches the current default locale with withLocale,
     * which returns a new formatter. They set no zone, so formatRelative prints a date in its own
     * zone, unlike format.
     */
    private val monthDayFormatter = DateTimeFormatter.ofPattern(Format.Mde.raw)
    private val yearMonthDayFormatter = DateTimeFormatter.ofPattern(Format.yMde.raw)

    fun formatRelative(dateTime: ZonedDateTime): String {
        val now = ZonedDateTime.now()
        // This is negative when dateTime lies in the future, which the first branch turns into a
        // dash.
        val difference = Duration.between(dateTime, now).toMillis()
        val relativeDateTime = when {
            difference < 0 -> "-"

            // Anything under one minute, even zero seconds, reads as one minute rather than zero.
            difference < TimeUnit.MINUTES.toMillis(1) -> "1分前"

            difference < TimeUnit.HOURS.toMillis(1) -> {
                // toMinutes truncates, so 119,999 ms gives 1.
                val minutes = TimeUnit.MILLISECONDS.toMinutes(difference)
                "${minutes}分前"
            }

            difference < TimeUnit.DAYS.toMillis(1) -> {
                // Truncates too, so 5 h 59 min gives 5.
                val hours = TimeUnit.MILLISECONDS.toHours(difference)
                "${hours}時間前"
            }

            // This is reached only when the date is at least a day old. Each value's year is taken
            // in its own zone, so a date from the same calendar year omits the year.
            now.year == dateTime.year -> {
                val formatter = monthDayFormatter.withLocale(Locale.getDefault())
                dateTime.format(formatter)
            }

            else -> {
                val formatter = yearMonthDayFormatter.withLocale(Locale.getDefault())
                dateTime.format(formatter)
            }
        }
        return relativeDateTime
    }

    fun format(date: ZonedDateTime, format: Format): String {
        // withZone converts the instant to the system default zone before printing, so a value
        // from another zone may show a different day or hour.
        val formatter = DateTimeFormatter.ofPattern(format.raw)
            .withZone(ZoneId.systemDefault())
            .withLocale(Locale.getDefault())
        return date.format(formatter)
    }

    /** The date alone, as year/month/day with the weekday. */
    fun formatDate(date: ZonedDateTime): String = format(date, Format.yMde)

    /** The date with the weekday and the time of day, as year/month/day (weekday) hour:minute. */
    fun formatDateTime(date: ZonedDateTime): String = format(date, Format.yMdeHm)

    /** Dates written with hyphens, as year-month-day. */
    object DateFormatter {
        // Sets no zone or locale, so the date prints in its own zone.
        private val hyphenFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

        fun formatHyphen(date: ZonedDateTime): String = date.format(hyphenFormatter)

        /** The date alone, as [formatDate] writes it. */
        fun format(date: ZonedDateTime): String = formatDate(date)
    }

    /**
     * Each raw string is a DateTimeFormatter pattern, in which E gives the short weekday name for
     * the formatter's locale.
     */
    enum class Format(val raw: String) {
        yyyyMMdd_HHmmss("yyyy-MM-dd HH:mm:ss"),
        Mde("M/d (E)"),
        yMde("y/M/d (E)"),
        yyyyMMdde("yyyy/MM/dd (E)"),
        yMdeHm("y/M/d (E) HH:mm"),
        Mde_HHmm("M/d (E) HH:mm"),
    }
}
