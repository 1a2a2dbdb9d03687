/*
 * Turns one in-house banner event into a no-argument long-click handler that passes that event's
 * banner to the given callback.
 */
package com.m3.app.android.feature.privoza.top

import com.m3.app.android.domain.customizearea.InHouseBanner

internal class InHouseBannerLongClickAction(
    private val onLongClick: (InHouseBanner) -> Unit,
    private val banner: TopEvent.InHouseBanner
) : () -> Unit {
    override fun invoke() {
        onLongClick(banner.inHouseBanner)
    }
}
