/*
 * A no-argument function object that hands its survey row's EnqueteListItem to onSelect when
 * invoked.
 */
package com.m3.app.android.feature.enquete.top

import com.m3.app.android.domain.enquete.model.EnqueteListItem

// アンケートの項目のアンケートをコールバックへ渡す
internal class EnqueteSelectAction(
    private val onSelect: (EnqueteListItem) -> Unit,
    private val item: EnqueteTopState.Enquete,
) : () -> Unit {
    override fun invoke() {
        onSelect(item.item)
    }
}
