package com.m3.app.android.domain.obrivio

/**
 * カテゴリ単位での続きデータ取得の保存
 */
internal suspend fun ObrivioStore.onLoadAdditionalItems(action: ObrivioAction.LoadAdditionalItems) {
    detailEvents.emit(Unit)
    val items = action.additionalItems
    // Only the matching category gains the new items; an unknown ID changes nothing.
    val newCategories = itemsState.value.map { category ->
        // カテゴリのIDが一致した時のみ修正
        if (category.id == action.categoryId) {
            // New items go after the existing ones, and readableMore comes from the latest page.
            category.copy(
                items = category.items + items.items,
                readableMore = items.readableMore
            )
        } else {
            category
        }
    }
    itemsState.value = newCategories
    repository.updateCategoriesCache(newCategories)
}
