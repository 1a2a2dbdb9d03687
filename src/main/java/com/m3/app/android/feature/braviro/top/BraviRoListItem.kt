/*
 * Defines the rows of the top list. Each row has a type string shared by every row of its kind and
 * a key string that names one row. Singleton rows use fixed strings. Ranking, item and customize
 * area rows derive their keys from the wrapped TopListItem and keep nothing else from it.
 */
package com.m3.app.android.feature.braviro.top

import com.m3.app.android.domain.braviro.model.BraviRoItemId

sealed interface BraviRoListItem {
    data object HeaderItem : BraviRoListItem {
        const val TYPE = "Header"
        const val KEY = "Header"
        override val type = TYPE
        override val key = KEY
        override fun toString() = "Header"
    }

    data object EmptyItem : BraviRoListItem {
        const val TYPE = "Empty"
        const val KEY = "Empty"
        override val type = TYPE
        override val key = KEY
        override fun toString() = "Empty"
    }

    /**
     * This is not a data class and its constructor argument is not stored, so two instances for
     * the same id have equal keys but are not equal objects.
     */
    class RankingItem(rankingItem: TopListItem.RankingItem): BraviRoListItem {
        /**
         * Keys embed the id kind and value, so an article and a paper with the same value never
         * collide; keys differ from BraviRoItem keys because of the prefix.
         */
        override val key: String = when (val id = rankingItem.item.id) {
            is BraviRoItemId.Article -> "RankingItem:Article:${id.value}"
            is BraviRoItemId.Paper -> "RankingsItem:Paper:${id.value}"
        }
        override val type = TYPE

        companion object {
            const val TYPE = "RankingItem"
        }

    }

    class BraviRoItem(item: TopListItem.Item): BraviRoListItem {
        /**
         * For example, an article with value 42 gives the key Item:Article:42, while its ranking
         * row gives RankingItem:Article:42.
         */
        override val key: String = when (val id = item.item.id) {
            is BraviRoItemId.Article -> "Item:Article:${id.value}"
            is BraviRoItemId.Paper -> "Item:Paper:${id.value}"
        }
        override val type = TYPE

        companion object {
            const val TYPE = "Item"
        }
    }

    data object AdditionalLoadingItem : BraviRoListItem {
        const val TYPE = "AdditionalLoading"
        const val KEY = "AdditionalLoading"
        override val type = TYPE
        override val key = KEY
        override fun toString() = "AdditionalLoading"
    }

    class CustomizeAreaItem(customizeArea: TopListItem.CustomizeArea): BraviRoListItem {
        /**
         * The prefix keeps this key apart from the fixed singleton keys, even when the customize
         * area key is itself Header or Empty.
         */
        override val key: String = "CustomizeArea:${customizeArea.key}"
        override val type: String = TYPE

        companion object {
            const val TYPE = "CustomizeArea"
        }
    }

    data object ListTopSpacerItem : BraviRoListItem {
        const val TYPE = "ListTopSpacer"
        const val KEY = "ListTopSpacer"
        override val type = TYPE
        override val key = KEY
        override fun toString() = "ListTopSpacer"
    }

    data object ListBottomSpacerItem : BraviRoListItem {
        const val TYPE = "ListBottomSpacer"
        const val KEY = "ListBottomSpacer"
        override val type = TYPE
        override val key = KEY
        override fun toString() = "ListBottomSpacer"
    }

    val type: String
    val key: String
}
