package app.fenvozo.summary

import com.m3.app.android.domain.fenvozo.model.FenvoZoMedicine

/**
 * Holds a total count, the returned medicines and the readableMore flag.
 */
data class FenvoZoSearchResult(
    val totalCount: Int,
    val items: ArrayList<FenvoZoMedicine>,
    val readableMore: Boolean,
)
