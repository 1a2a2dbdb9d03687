/*
 * Reports the banner of an InHouseBannerItem to the appear callback when invoked.
 */
package com.m3.app.android.feature.medical_ai.top

import com.m3.app.android.domain.customizearea.InHouseBanner

class OnAppearInHouseBannerAction(
    private val onAppearInHouseBanner: (InHouseBanner) -> Unit,
    private val listItem: ElraVelListItem
) : (() -> Unit) {
    override fun invoke() {
        // Throws ClassCastException for any other item type, so build this only for
        // InHouseBannerItem.
        val inHouseBannerItem = this.listItem as ElraVelListItem.InHouseBannerItem
        this.onAppearInHouseBanner(inHouseBannerItem.inHouseBanner)
    }
}
