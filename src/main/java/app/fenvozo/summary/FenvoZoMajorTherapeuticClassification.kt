package app.fenvozo.summary

import com.m3.app.android.domain.fenvozo.model.FenvoZoMajorTherapeuticClassificationId

/**
 * Holds a major classification's id and name with its minor classifications, and equality compares
 * that list's contents.
 */
data class FenvoZoMajorTherapeuticClassification(
    val id: FenvoZoMajorTherapeuticClassificationId,
    val name: String,
    val minorTherapeuticClassifications: ArrayList<FenvoZoMinorTherapeuticClassification>,
)
