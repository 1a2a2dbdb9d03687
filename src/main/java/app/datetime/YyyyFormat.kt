/*
 * Format option whose pattern comes from the date_format_yyyy resource.
 */
package app.datetime

data object YyyyFormat: DateFormats.FormatOption {
    override val resId = R.string.date_format_yyyy
    override fun toString() = "yyyy"
}
