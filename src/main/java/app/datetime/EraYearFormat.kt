/*
 * Format option for era-and-year output, served by JapaneseEraFormatter.
 */
package app.datetime

data object EraYearFormat: DateFormats.FormatOption {
    override val resId = R.string.date_format_gy
    override fun toString() = "Gy"
}
