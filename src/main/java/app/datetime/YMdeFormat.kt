/*
 * Format option whose pattern comes from the date_format_y_mde resource.
 */
package app.datetime

data object YMdeFormat: DateFormats.FormatOption {
    override val resId = R.string.date_format_y_mde
    override fun toString() = "yMde"
}
