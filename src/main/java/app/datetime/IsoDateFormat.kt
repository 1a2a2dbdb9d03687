/*
 * Format option whose pattern comes from the date_format_yyyyMMdd resource.
 */
package app.datetime

data object IsoDateFormat: DateFormats.FormatOption {
    override val resId = R.string.date_format_yyyyMMdd
    override fun toString() = "yyyyMMdd"
}
