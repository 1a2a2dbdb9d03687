/*
 * Binds onClick to a TopListItem.InHouseBanner, so each no-argument invocation forwards the item's
 * inHouseBanner to onClick.
 */
package com.m3.app.android.feature.pharmacistcommunity.top

import com.m3.app.android.domain.customizearea.InHouseBanner

class InHouseBannerClickAction(val onClick: (InHouseBanner) -> Unit, val inHouseBannerItem: TopListItem.InHouseBanner) :
    () -> Unit {
    override fun invoke() = onClick(inHouseBannerItem.inHouseBanner)
}
