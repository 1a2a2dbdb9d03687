package browsinghistory

import java.time.ZonedDateTime

/**
 * Flat row for one history entry; the service is kept as a JSON string so the row holds only
 * primitive fields plus a date.
 */
data class BrowsingHistoryEntity(
    val id: String,
    val systemCode: Int,
    val createdDate: ZonedDateTime,
    val title: String,
    val serviceJson: String,
) {
    // The text form is labelled "BrowsingHistory", not with this class's name
    override fun toString(): String =
        "BrowsingHistory(id=$id, systemCode=$systemCode, createdDate=$createdDate, title=$title, serviceJson=$serviceJson)"
}
