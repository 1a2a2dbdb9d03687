/*
 * Binds one trial entry to a list-item callback, so each invocation passes its unwrapped domain
 * item to onClick.
 */
package com.m3.app.android.feature.chiken.top

import com.m3.app.android.domain.chiken.model.ChikenListItem

/**
 * 提携企業CLINICAL TRIALのClickHandler
 */
class ClinicalTrialClickHandler(
    private val onClick: (ChikenListItem) -> Unit,
    private val item: ChikenTopItem.TeikeiKigyouClinicalTrial,
) : (() -> Unit) {
    override fun invoke(): Unit = onClick(item.item)
}
