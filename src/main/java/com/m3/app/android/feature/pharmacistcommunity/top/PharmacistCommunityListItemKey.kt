/*
 * Gives each kind of row in the top list a type label and a list key. Single rows reuse their type
 * as the key, while per-item rows prefix the type to an identifier taken from the wrapped data.
 */
package com.m3.app.android.feature.pharmacistcommunity.top

import com.m3.app.android.domain.customizearea.InHouseBanner

/**
 * [PharmacistCommunityTopListItem] の項目ごとのキーと種別。
 */
sealed interface PharmacistCommunityListItemKey {
    val type: String
    val key: String

    data object Header : PharmacistCommunityListItemKey {
        override val type = "Header"
        override val key = type
    }

    data object Empty : PharmacistCommunityListItemKey {
        override val type = "Empty"
        override val key = type
    }

    data object AdditionalLoading : PharmacistCommunityListItemKey {
        override val type = "AdditionalLoading"
        override val key = type
    }

    /**
     * The key depends only on groupId: a groupId of 7 gives "InHouseBanner:7", so two banners
     * sharing a groupId get equal keys.
     */
    class InHouseBannerKey(
        inHouseBanner: InHouseBanner,
    ) : PharmacistCommunityListItemKey {
        override val key = "InHouseBanner:${inHouseBanner.groupId}"

        override val type = "InHouseBanner"
    }

    class CustomizeAreaKey(
        customizeArea: PharmacistCommunityTopListItem.CustomizeAreaItem,
    ) : PharmacistCommunityListItemKey {
        override val key = "CustomizeArea:${customizeArea.key}"

        override val type = "CustomizeArea"
    }

    /**
     * These key classes are not data classes, so two instances compare by identity and only the
     * key string ties them to a row.
     */
    class ItemKey(
        item: PharmacistCommunityTopListItem.PharmacistItemEntry,
    ) : PharmacistCommunityListItemKey {
        override val key = "Item:${item.item.id}"

        override val type = "Item"
    }

    /**
     * The separate prefix keeps a post that appears both as a normal item and in the ranking from
     * reusing a key: id 42 gives "Item:42" and "RankingItem:42".
     */
    class RankingItemKey(
        item: PharmacistCommunityTopListItem.RankingItemEntry,
    ) : PharmacistCommunityListItemKey {
        override val key = "RankingItem:${item.item.id}"

        override val type = "RankingItem"
    }
}
