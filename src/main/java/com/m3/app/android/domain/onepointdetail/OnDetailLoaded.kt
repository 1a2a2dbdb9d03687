/*
 * Emits an event, appends the loaded items to the matching category, and saves the list to items
 * and the cache.
 */
package com.m3.app.android.domain.onepointdetail

internal suspend fun OnePointDetailStore.onDetailLoaded(action: OnePointDetailAction.DetailLoaded) {
   events.emit(Unit)
   @Suppress("VariableNaming")
   val _action = action
   val updated = items.value.map { category ->
      if (category.id == _action.categoryId) {
         category.copy(
            readableMore = _action.additional.readableMore,
            items = category.items + _action.additional.items
         )
      } else {
         category
      }
   }
   items.value = updated
   repository.updateCategoriesCache(updated)
}
