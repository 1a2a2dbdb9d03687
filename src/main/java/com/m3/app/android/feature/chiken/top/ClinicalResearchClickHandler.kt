/*
 * Adapts a research entry to a no-argument click callback that forwards the wrapped domain item to
 * onClick each time it runs.
 */
package com.m3.app.android.feature.chiken.top

import com.m3.app.android.domain.chiken.model.ChikenListItem

/**
 * 提携企業CLINICAL RESEARCHのClickHandler
 */
class ClinicalResearchClickHandler(
    private val onClick: ((ChikenListItem) -> Unit),
    private val item: ChikenTopItem.TeikeiKigyouClinicalResearch,
) : (() -> Unit) {
    override fun invoke(): Unit = onClick(item.item)
}
