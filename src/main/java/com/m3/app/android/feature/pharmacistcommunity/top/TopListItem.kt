package com.m3.app.android.feature.pharmacistcommunity.top

import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityListItem

// 一覧アイテムの実体
sealed class TopListItem {

    // 自社バナー
    data class InHouseBanner(val inHouseBanner: com.m3.app.android.domain.customizearea.InHouseBanner) : TopListItem()

    // カスタマイズエリア
    data class CustomizeArea(val customizeArea: com.m3.app.android.domain.customizearea.CustomizeArea, val key: String) : TopListItem()

    /**
     * Plain list entry with no rank; a ranked entry uses RankingItem instead.
     */
    data class Item(val item: PharmacistCommunityListItem) : TopListItem()

    /**
     * rank is passed as-is to the card, where a non-null value shows the rank badge.
     */
    data class RankingItem(val item: PharmacistCommunityListItem, val rank: Int) :
        TopListItem()
}
