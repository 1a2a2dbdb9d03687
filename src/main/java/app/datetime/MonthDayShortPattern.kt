/*
 * Pattern with the same toString as MonthDayPattern, but a separate cache key.
 */
package app.datetime

import app.datetime.DateTimeFormats.FormatPattern

data object MonthDayShortPattern: FormatPattern {
    override val resId: Int = app.main.R.string.month_day_short_pattern
    override fun toString(): String = "Mde"
}
