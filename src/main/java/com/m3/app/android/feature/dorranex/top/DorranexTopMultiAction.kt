package com.m3.app.android.feature.dorranex.top

import com.m3.app.android.domain.dorranex.model.DorranexCategoryId
import com.m3.app.android.domain.dorranex.model.DorranexListItem

// kind 0: カテゴリ選択、それ以外: リスト項目の変換
class DorranexTopMultiAction(
    val viewModel: DorranexTopViewModelImpl,
    val kind: Int,
) : (Any?) -> Any? {
    /**
     * kind 0 needs an Int category value. Every other kind needs a DorranexListItem, and any other
     * type fails the cast with ClassCastException.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val categoryValue = value as Int
                val categoryId = DorranexCategoryId.fromValue(categoryValue)
                viewModel.dorranexCategorySelect(categoryId)
                // Selecting a category gives no result, so Unit is returned to fit the (Any?) ->
                // Any? signature.
                return Unit
            }
            1 -> {
                val item = value as DorranexListItem
                return viewModel.mapListItem(item)
            }
            2 -> {
                val item = value as DorranexListItem
                return viewModel.mapListItem(item)
            }
            else -> {
                val item = value as DorranexListItem
                return viewModel.mapListItem(item)
            }
        }
    }
}
