/*
 * Pattern backed by fixed_date_time_pattern, which getFormatter formats through
 * ZonedPatternFormatter.
 */
package app.datetime

import app.datetime.DateTimeFormats.FormatPattern
import app.main.R

data object IsoDateTimePattern: FormatPattern {
    override val resId: Int = R.string.fixed_date_time_pattern
    override fun toString(): String =  "yyyyMMddHHmmss"
}
