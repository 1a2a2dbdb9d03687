/*
 * Pattern backed by year_month_day_fixed; shares its toString with CompactDatePattern.
 */
package app.datetime

import app.datetime.DateTimeFormats.FormatPattern
import app.main.R

data object IsoDatePattern: FormatPattern {
    override val resId: Int = R.string.year_month_day_fixed
    override fun toString(): String = "yyyyMMdd"
}
