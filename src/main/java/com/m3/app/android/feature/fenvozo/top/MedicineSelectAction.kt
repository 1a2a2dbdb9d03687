/*
 * Binds one medicine to a selection callback, giving a no-argument function usable wherever a ()
 * -> Unit handler is expected.
 */
package com.m3.app.android.feature.fenvozo.top

import com.m3.app.android.domain.fenvozo.model.FenvoZoMedicine

/**
 * 薬選択アクション
 */
class MedicineSelectAction(
    private val onSelect: (FenvoZoMedicine) -> Unit,
    private val medicine: FenvoZoMedicine,
) : () -> Unit {
    override fun invoke() = onSelect(medicine)
}
