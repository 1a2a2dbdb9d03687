/*
 * Format option whose pattern comes from the date_format_mde resource.
 */
package app.datetime

data object MdeFormat: DateFormats.FormatOption {
    override val resId = R.string.date_format_mde
    override fun toString() = "Mde"
}
