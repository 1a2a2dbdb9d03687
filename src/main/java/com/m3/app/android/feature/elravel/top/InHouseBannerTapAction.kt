/*
 * Pairs an in-house banner list entry with a callback; each invoke() hands the entry's
 * InHouseBanner to that callback.
 */
package com.m3.app.android.feature.elravel.top

import com.m3.app.android.domain.customizearea.InHouseBanner

class InHouseBannerTapAction(
    private val onClick: (InHouseBanner) -> Unit,
    private val item: ElraVelTopListItem.InHouseBannerItem,
) : Function0<Unit> {
    override fun invoke() {
        return onClick(item.inHouseBanner)
    }
}
