/*
 * Turns an enquete entry into a no-argument click action that hands its domain item to onClick.
 */
package com.m3.app.android.feature.chiken.top

import com.m3.app.android.domain.chiken.model.ChikenListItem

/**
 * エンクートのClickHandler
 */
class EnqueteClickHandler(
    private val onClick: (ChikenListItem) -> Unit,
    private val enquete: ChikenTopItem.Enquete,
) : (() -> Unit) {
    override fun invoke(): Unit = onClick(enquete.item)
}
