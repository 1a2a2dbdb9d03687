package app.fenvozo.summary

import com.m3.app.android.domain.fenvozo.model.FenvoZoMedicine

import java.time.ZonedDateTime

/**
 * Pairs a medicine with the time its browsing entry was last updated.
 */
data class FenvoZoBrowsingHistory(
    val medicine: FenvoZoMedicine,
    val updatedDateTime: ZonedDateTime,
)
