/*
 * Takes one value from a callback and, depending on kind, does one of two things. It either
 * reports which visible rows are banners or CustomizeAreas, or it maps a category number to a
 * category id and selects it. The value and the target are both cast at call time, so a wrong type
 * throws ClassCastException then, not at construction.
 */
package com.m3.app.android.feature.conference.top

import com.m3.app.android.domain.conference.model.ConferenceCategoryId
import app.listitem.CustomizeAreaItem
import app.listitem.InHouseBannerItem

/**
 * 表示されたリスト位置の CustomizeArea の表示計測、またはカテゴリ番号によるカテゴリ選択を行う。
 *
 * [kind] が 0 のとき [target] は [ConferenceTopFragment]、それ以外は [ConferenceTopViewModel]。
 */
class ConferenceTopDispatchHandler(
    private val kind: Int,
    private val target: Any
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val positions = value as Set<Int>
                for (position in positions) {
                    // Negative positions and positions at or past itemCount are skipped, so
                    // out-of-range positions send nothing; an empty set does nothing at all.
                    if (position >= 0) {
                        val fragment = target as ConferenceTopFragment
                        if (position < fragment.itemAdapter.itemCount) {
                            val item = fragment.itemAdapter.getItem(position)
                            if (item is InHouseBannerItem) {
                                // 自社バナーに対しての View EOP を送信する
                                fragment.viewModel.onViewInHouseBanner(item.inHouseBanner)
                                // A banner row sends only its banner event, and rows of any other
                                // type send nothing.
                                continue
                            }
                            if (item is CustomizeAreaItem) {
                                // CustomizeArea に対しての View EOP を送信する
                                fragment.viewModel.onViewCustomizeArea(item.customizeArea)
                            }
                        }
                    }
                }
            }

            else -> {
                val categoryNumber = value as Int
                // Numbers 1 to 3 map to fixed categories; any other number, such as 7, becomes
                // Other(7).
                val categoryId = when (categoryNumber) {
                    1 -> ConferenceCategoryId.Top
                    2 -> ConferenceCategoryId.New
                    3 -> ConferenceCategoryId.Ranking
                    else -> ConferenceCategoryId.Other(categoryNumber)
                }
                (target as ConferenceTopViewModel).selectCategory(categoryId)
            }
        }
    }
}
