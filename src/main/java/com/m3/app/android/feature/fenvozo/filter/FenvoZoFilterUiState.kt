/*
 * Holds what the filter screen shows: the major classifications to list, and the chosen minor
 * classification id, which is null when nothing is chosen.
 */
package com.m3.app.android.feature.fenvozo.filter

import com.m3.app.android.domain.fenvozo.model.FenvoZoMinorTherapeuticClassificationId
import app.fenvozo.summary.FenvoZoMajorTherapeuticClassification

data class FenvoZoFilterUiState(
    val therapeuticClassifications: List<FenvoZoMajorTherapeuticClassification>,
    val selectedClassificationId: FenvoZoMinorTherapeuticClassificationId?,
)
