package app.fenvozo.summary

import com.m3.app.android.domain.fenvozo.model.FenvoZoMinorTherapeuticClassificationId
import com.m3.app.android.domain.fenvozo.model.FenvoZoTherapeuticClassificationCode

/**
 * Holds a minor classification's id, code and name, and data-class equality and hashing compare
 * all three.
 */
data class FenvoZoMinorTherapeuticClassification(
    val id: FenvoZoMinorTherapeuticClassificationId,
    val code: FenvoZoTherapeuticClassificationCode,
    val name: String,
)
