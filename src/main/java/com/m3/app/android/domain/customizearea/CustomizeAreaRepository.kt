package com.m3.app.android.domain.customizearea

import com.m3.app.android.domain.common.Result

interface CustomizeAreaRepository {
    /**
     * Each fetch takes the display sites to load in one request and the page it is made from
     * ([from]), answers the items of each site found, and reports failure through Result instead
     * of throwing.
     */
    suspend fun fetchCustomizeAreas(displaySites: List<CustomizeAreaDisplaySite>, from: String): Result<Map<CustomizeAreaDisplaySite, List<CustomizeArea>>>
    suspend fun fetchMtBanners(displaySites: List<MtBannerDisplaySite>, from: String): Result<Map<MtBannerDisplaySite, List<MtBanner>>>
    suspend fun fetchInHouseBanners(displaySites: List<InHouseBannerDisplaySite>, from: String): Result<Map<InHouseBannerDisplaySite, List<InHouseBanner>>>
    /**
     * Not suspending, so callers can log from non-coroutine code.
     */
    fun recordView(customizeAreaLoggable: CustomizeAreaLoggable)
    fun recordClick(customizeAreaLoggable: CustomizeAreaLoggable)
}
