/*
 * Same toString as YearMonthDayPattern, yet cached under its own key and resource.
 */
package app.datetime

import app.datetime.DateTimeFormats.FormatPattern
import app.main.R

data object YearMonthDayLongPattern: FormatPattern {
    override val resId: Int = R.string.long_date_pattern
    override fun toString(): String = "yMde"
}
