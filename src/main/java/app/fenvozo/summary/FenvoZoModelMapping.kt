/*
 * Maps a category id to a MedicineIdKind: the two fixed values give their objects, and any other
 * value is wrapped in CustomMedicineId.
 */
package app.fenvozo.summary

import com.m3.app.android.domain.fenvozo.model.FenvoZoCategoryId
import medicine.MedicineIdKind

fun FenvoZoCategoryId.toCategory(): MedicineIdKind = when (value) {
    MedicineIdKind.FixedIdOne.value -> MedicineIdKind.FixedIdOne
    MedicineIdKind.FixedIdTwo.value -> MedicineIdKind.FixedIdTwo
    else -> MedicineIdKind.CustomMedicineId(value)
}
