/*
 * Groups current-month, next-month and point-up statuses; each may be null.
 */
package app.cytevan

internal data class CyteVanStatusUpActionPointStatus(
    val currentMonthStatus: CyteVanMonthlyStatus?,
    val nextMonthStatus: CyteVanMonthlyStatus?,
    val pointUpStatus: CyteVanPointUpStatus?,
)
