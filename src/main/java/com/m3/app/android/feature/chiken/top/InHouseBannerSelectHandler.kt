/*
 * Invoking it takes no arguments and calls onClick with the InHouseBanner held by its banner
 * entry.
 */
package com.m3.app.android.feature.chiken.top

import com.m3.app.android.domain.customizearea.InHouseBanner

class InHouseBannerSelectHandler(
    private val onClick: (InHouseBanner) -> Unit,
    private val banner: ChikenTopItem.InHouseBanner,
) : (() -> Unit) {
    override fun invoke(): Unit = onClick(banner.inHouseBanner)
}
