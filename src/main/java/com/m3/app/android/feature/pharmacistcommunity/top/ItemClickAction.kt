/*
 * Wraps a ranking entry as a no-argument click callback that reports the entry's item and rank to
 * a two-argument handler.
 */
package com.m3.app.android.feature.pharmacistcommunity.top

import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityListItem

internal class ItemClickAction(
    private val onClick: (PharmacistCommunityListItem, Int) -> Unit,
    private val args: PharmacistCommunityTopListItem.RankingItemEntry,
) : () -> Unit {
    override fun invoke() {
        onClick(
            args.item,
            args.rank,
        )
    }
}
