package com.m3.app.android.domain.customizearea

interface CustomizeAreaRepository {
    /**
     * Each fetch takes ids plus a display site string and reports failure through Result instead
     * of throwing.
     */
    suspend fun fetchCustomizeAreas(customizeAreaGroupIds: List<CustomizeAreaGroupId>, displaySite: String): Result<CustomizeAreaList>
    suspend fun fetchMtBanners(mtBannerIds: List<String>, displaySite: String): Result<MtBannerList>
    suspend fun fetchInHouseBanners(inHouseBannerIds: List<String>, displaySite: String): Result<InHouseBannerList>
    /**
     * Not suspending, so callers can log from non-coroutine code.
     */
    fun recordView(customizeAreaLoggable: CustomizeAreaLoggable)
    fun recordClick(customizeAreaLoggable: CustomizeAreaLoggable)
}
