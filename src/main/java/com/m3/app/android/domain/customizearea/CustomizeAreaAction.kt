/*
 * Defines the actions of this domain: three replace the item lists shown at one display site, and
 * one names a group whose customize area is to be replaced.
 */
package com.m3.app.android.domain.customizearea

import app.result.Action

sealed interface CustomizeAreaAction : Action {
    data class UpdateCustomizeAreas(
        val displaySite: CustomizeAreaDisplaySite,
        val customizeAreas: List<CustomizeArea>,
    ) : CustomizeAreaAction

    data class UpdateMtBanners(
        val displaySite: MtBannerDisplaySite,
        val mtBanners: List<MtBanner>,
    ) : CustomizeAreaAction

    data class UpdateInHouseBanners(
        val displaySite: InHouseBannerDisplaySite,
        val inHouseBanners: List<InHouseBanner>,
    ) : CustomizeAreaAction

    data class ReplaceCustomizeArea(
        val groupId: CustomizeAreaGroupId,
    ) : CustomizeAreaAction
}
