/*
 * Binds onClick to a PharmacistCommunityTopListItem.InHouseBannerItem, so each no-argument
 * invocation forwards its wrapped inHouseBanner to onClick.
 */
package com.m3.app.android.feature.pharmacistcommunity.top

import com.m3.app.android.domain.customizearea.InHouseBanner

class InHouseBannerTapAction(val onClick: (InHouseBanner) -> Unit, val inHouseBannerItem: PharmacistCommunityTopListItem.InHouseBannerItem) : () -> Unit {
    override fun invoke() = onClick(inHouseBannerItem.inHouseBanner)
}
