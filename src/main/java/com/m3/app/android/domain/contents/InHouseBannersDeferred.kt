package com.m3.app.android.domain.contents

import com.m3.app.android.domain.customizearea.CustomizeAreaAction
import com.m3.app.android.domain.customizearea.InHouseBannerDisplaySite

/**
 * 自社案内バナーを表示箇所ごとに取得し、更新する。
 */
suspend fun ContentsActionCreator.inHouseBannersDeferred(
    inHouseBannerDisplaySites: Set<InHouseBannerDisplaySite>,
) {
    // A failed fetch is dropped by getOrNull, so no action is dispatched and every site keeps its
    // previous banners. Sites missing from the returned map are likewise left unchanged; one
    // update is executed per returned site.
    customizeAreaRepository.fetchInHouseBanners(
        displaySites = inHouseBannerDisplaySites.toList(),
        requestFrom = "contentsDownload",
    )
        .getOrNull()
        ?.let { displaySiteToContentInfoListMap ->
            displaySiteToContentInfoListMap.forEach { displaySiteToContentInfoList ->
                execute(
                    CustomizeAreaAction.UpdateInHouseBanners(
                        displaySite = displaySiteToContentInfoList.key,
                        inHouseBanners = displaySiteToContentInfoList.value,
                    ),
                )
            }
        }
}
