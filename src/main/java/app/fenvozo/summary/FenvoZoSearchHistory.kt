package app.fenvozo.summary

import java.time.ZonedDateTime

/**
 * Records a search query with the time it was last updated.
 */
data class FenvoZoSearchHistory(
    val query: String,
    val updatedDateTime: ZonedDateTime,
)
