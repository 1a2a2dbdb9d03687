/*
 * Applies dispatched actions to the store. List actions replace or extend the categories and
 * persist them, while errors go to the error stream. Every branch emits on events first.
 */
package com.m3.app.android.domain.local_medical_cooperation

suspend fun ValreVexStore.handleAction(action: ValreVexAction) {
    when (action) {
        is ValreVexAction.ListLoaded -> {
            events.emit(Unit)
            items.value = action.list
            repository.saveCategories(action.list)
        }
        is ValreVexAction.ListItemsLoaded -> {
            // Append the loaded page only to the category whose current page was requested
            val newItems = items.value.map {
                // A response for a page the category has already moved past is not appended. For
                // example, a page 2 result that arrives when the category is on page 3 leaves that
                // category as it is.
                if (it.id == action.categoryId && it.page == action.page) {
                    it.copy(
                        hasMore = action.result.hasMore,
                        page = it.page + 1,
                        items = it.items + action.result.items,
                    )
                } else it
            }
            events.emit(Unit)
            items.value = newItems
            repository.saveCategories(newItems)
        }
        is ValreVexAction.ErrorOccurred -> {
            when (action.location) {
                ValreVexAction.ErrorLocation.List -> {
                    events.emit(Unit)
                    errors.emit(action.exception)
                }
            }
        }
    }
}
