/*
 * Binds one in-house banner entry to a callback, so invoking this no-argument function passes that
 * entry's InHouseBanner along.
 */
package com.m3.app.android.feature.elravel.top

import com.m3.app.android.domain.customizearea.InHouseBanner

class InHouseBannerClickAction(
    private val onClick: (InHouseBanner) -> Unit,
    private val item: ElraVelTopListItem.InHouseBannerItem,
) : Function0<Unit> {
    override fun invoke() {
        return onClick(item.inHouseBanner)
    }
}
