/*
 * Pattern backed by year_yyyy, which getFormatter formats through ZonedPatternFormatter.
 */
package app.datetime

import app.datetime.DateTimeFormats.FormatPattern
import app.main.R

data object YearPattern: FormatPattern {
    override val resId: Int = R.string.year_yyyy
    override fun toString(): String = "yyyy"
}
