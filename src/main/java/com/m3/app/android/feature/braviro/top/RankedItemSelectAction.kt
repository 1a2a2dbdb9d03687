/*
 * Binds the ranked-item click callback to one ranking row, forwarding its BraviRoListItem when
 * called without arguments.
 */
package com.m3.app.android.feature.braviro.top

import com.m3.app.android.domain.braviro.model.BraviRoListItem

internal class RankedItemSelectAction(
    private val onRankedItemClick: (BraviRoListItem) -> Unit,
    private val item: TopListItem.RankingItem,
) : () -> Unit {
    override fun invoke() {
        onRankedItemClick(item.item)
    }
}
