/*
 * Binds a callback to a customize-area list item, so invoking it passes that item's CustomizeArea
 * to the callback.
 */
package com.m3.app.android.feature.pharmacistcommunity.top

import com.m3.app.android.domain.customizearea.CustomizeArea

class CustomizeAreaClickAction(val onClick: (CustomizeArea) -> Unit, val customizeAreaItem: PharmacistCommunityTopListItem.CustomizeAreaItem) :
    () -> Unit {
    override fun invoke() = onClick(customizeAreaItem.customizeArea)
}
