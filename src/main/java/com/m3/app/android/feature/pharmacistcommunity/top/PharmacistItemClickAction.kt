package com.m3.app.android.feature.pharmacistcommunity.top

import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityListItem

class PharmacistItemClickAction(val onClick: (PharmacistCommunityListItem) -> Unit, val item: PharmacistCommunityTopListItem.PharmacistItemEntry) :
    () -> Unit {
    /**
     * Passes only the inner list item to onClick, not the PharmacistCommunityTopListItem wrapper.
     */
    override fun invoke() = onClick(item.item)
}
