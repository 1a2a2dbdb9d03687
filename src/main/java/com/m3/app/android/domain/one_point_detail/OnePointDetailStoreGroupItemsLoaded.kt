/*
 * Prepends loaded group items to the matching category after emitting a refresh signal, then
 * persists the list.
 */
package com.m3.app.android.domain.one_point_detail

internal suspend fun OnePointDetailStore.onGroupItemsLoaded(
    action: OnePointDetailAction.GroupItemsLoaded
) {
    refreshEvent.emit(Unit)
    items.value = items.value.map { category ->
        if (category.id == action.categoryId) {
            category.copy(
                hasUnread = action.groupItems.hasUnread,
                items = action.groupItems.items + category.items
            )
        } else {
            category
        }
    }
    repository.saveCategories(items.value)
}
