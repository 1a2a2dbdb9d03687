/*
 * The kinds of row in the pharmacist community top list: an in-house banner, a customize area with
 * its own key, a plain entry, or a ranked entry. The list shows each row by which of these it is.
 */
package com.m3.app.android.feature.pharmacistcommunity.top

import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityListItem

// 一覧アイテムの実体
sealed class PharmacistCommunityTopListItem {

    // 自社バナー
    data class InHouseBannerItem(val inHouseBanner: com.m3.app.android.domain.customizearea.InHouseBanner) : PharmacistCommunityTopListItem()

    // カスタマイズエリア
    data class CustomizeAreaItem(val customizeArea: com.m3.app.android.domain.customizearea.CustomizeArea, val key: String) : PharmacistCommunityTopListItem()

    /**
     * Plain list entry with no rank; a ranked entry uses RankingItemEntry instead.
     */
    data class PharmacistItemEntry(val item: PharmacistCommunityListItem) : PharmacistCommunityTopListItem()

    /**
     * The rank is held here beside the item, not read from it.
     */
    data class RankingItemEntry(val item: PharmacistCommunityListItem, val rank: Int) :
        PharmacistCommunityTopListItem()
}
