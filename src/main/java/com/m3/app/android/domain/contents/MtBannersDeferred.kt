package com.m3.app.android.domain.contents

import com.m3.app.android.domain.customizearea.CustomizeAreaAction
import com.m3.app.android.domain.customizearea.MtBannerDisplaySite

/**
 * MTバナーを表示箇所ごとに取得し、更新する。
 */
suspend fun ContentsActionCreator.mtBannersDeferred(
    mtBannerDisplaySites: Set<MtBannerDisplaySite>,
) {
    // On failure nothing is dispatched and existing banners stay as they are. Only sites present
    // in the returned map get an UpdateMtBanners action, so an empty map updates none.
    customizeAreaRepository.fetchMtBanners(
        displaySites = mtBannerDisplaySites.toList(),
        requestFrom = "contentsDownload",
    )
        .getOrNull()
        ?.let { displaySiteToContentInfoListMap ->
            displaySiteToContentInfoListMap.forEach { displaySiteToContentInfoList ->
                execute(
                    CustomizeAreaAction.UpdateMtBanners(
                        displaySite = displaySiteToContentInfoList.key,
                        mtBanners = displaySiteToContentInfoList.value,
                    ),
                )
            }
        }
}
