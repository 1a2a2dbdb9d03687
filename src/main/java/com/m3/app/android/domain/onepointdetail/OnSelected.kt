/*
 * Emits an event, then stores the given categories in items and the cache.
 */
package com.m3.app.android.domain.onepointdetail

internal suspend fun OnePointDetailStore.onSelected(action: OnePointDetailAction.Selected) {
   events.emit(Unit)
   items.value = action.categories
   repository.updateCategoriesCache(action.categories)
}
