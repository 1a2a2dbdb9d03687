/*
 * Pattern object that getFormatter alone routes to JapaneseZonedFormatter.
 */
package app.datetime

import app.datetime.DateTimeFormats.FormatPattern

data object EraYearPattern: FormatPattern {
    override val resId: Int = app.main.R.string.year_era_pattern
    override fun toString(): String = "Gy"
}
