/*
 * Defines the one-off actions the search screen asks its host to carry out: open a detail URL,
 * open the filter, or show an error.
 */
package com.m3.app.android.feature.fenvozo.search

import android.net.Uri
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.fenvozo.model.FenvoZoMinorTherapeuticClassificationId
import java.util.UUID

public sealed class FenvoZoSearchEvent {
    /**
     * Each instance gets a new random id. Data-class equality ignores it, so two events with the
     * same payload compare equal but keep different ids.
     */
    public val id: String = UUID.randomUUID().toString()

    public data class NavigateToDetail(val url: Uri) : FenvoZoSearchEvent()

    public data class NavigateToFilter(val initialSelectedClassificationId: FenvoZoMinorTherapeuticClassificationId?) : FenvoZoSearchEvent()

    public data class ShowError(val exception: AppException) : FenvoZoSearchEvent()
}
