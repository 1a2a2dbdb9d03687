/*
 * Signals detailEvents, then stores the action's items in both itemsState and the repository
 * cache.
 */
package com.m3.app.android.domain.obrivio

/**
 * カテゴリ一覧の置き換え
 */
internal suspend fun ObrivioStore.onClearAction(action: ObrivioAction.ClearAction) {
    detailEvents.emit(Unit)
    itemsState.value = action.items
    repository.updateCategoriesCache(action.items)
}
