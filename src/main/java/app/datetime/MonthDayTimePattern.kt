/*
 * Pattern backed by month_day_time_pattern, which getFormatter formats through
 * ZonedPatternFormatter.
 */
package app.datetime

import app.datetime.DateTimeFormats.FormatPattern
import app.main.R

data object MonthDayTimePattern: FormatPattern {
    override val resId: Int = R.string.month_day_time_pattern
    override fun toString(): String ="MdeHHmm"
}
