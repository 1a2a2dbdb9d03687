/*
 * Models the three kinds of top list rows: customize-area cards carrying a key, plain items, and
 * ranked items carrying a rank.
 */
package com.m3.app.android.feature.braviro.top

import com.m3.app.android.domain.braviro.model.BraviRoListItem

sealed interface TopListItem {
    data class CustomizeArea(val customizeArea: com.m3.app.android.domain.customizearea.CustomizeArea, val key: String) : TopListItem
    data class Item(val item: BraviRoListItem) : TopListItem
    data class RankingItem(val item: BraviRoListItem, val rank: Int) : TopListItem
}
