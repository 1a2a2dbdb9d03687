package fenvozo

import java.time.ZonedDateTime

/**
 * A row of the FenvoZoBrowsingHistory table: a viewed medicine, keyed by (id, systemCode), with the
 * time of its latest view.
 */
data class FenvoZoBrowsingHistory(
    @JvmField val id: Int,
    @JvmField val systemCode: Int,
    @JvmField val updatedDateTime: ZonedDateTime,
    @JvmField val brandName: String,
    @JvmField val genericName: String,
    @JvmField val medicalEffect: String,
    @JvmField val thumbnailUrl: String?,
    @JvmField val detailUrl: String,
)
