/*
 * Wraps a banner entry as a no-argument action that passes the unwrapped InHouseBanner to onClick.
 */
package com.m3.app.android.feature.chiken.top

import com.m3.app.android.domain.customizearea.InHouseBanner

class InHouseBannerClickHandler(
    private val onClick: (InHouseBanner) -> Unit,
    private val banner: ChikenTopItem.InHouseBanner,
) : (() -> Unit) {
    override fun invoke(): Unit = onClick(banner.inHouseBanner)
}
