package fenvozo

import java.time.ZonedDateTime

/**
 * A row of the FenvoZoSearchHistory table: a search query, keyed by (query, systemCode), with the
 * time it was last used.
 */
data class FenvoZoSearchHistory(
    @JvmField val query: String,
    @JvmField val systemCode: Int,
    @JvmField val updatedDateTime: ZonedDateTime,
)
