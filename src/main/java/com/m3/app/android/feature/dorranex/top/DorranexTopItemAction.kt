package com.m3.app.android.feature.dorranex.top

import com.m3.app.android.domain.dorranex.model.DorranexListItem

// リスト項目の変換
class DorranexTopItemAction(
    val viewModel: DorranexTopViewModelImpl,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // The cast runs before kind is checked, so every kind needs a DorranexListItem, and each one
        // is passed to mapListItem.
        val item = value as DorranexListItem
        when (kind) {
            0 -> {
                return viewModel.mapListItem(item)
            }
            1 -> {
                return viewModel.mapListItem(item)
            }
            else -> {
                return viewModel.mapListItem(item)
            }
        }
    }
}
