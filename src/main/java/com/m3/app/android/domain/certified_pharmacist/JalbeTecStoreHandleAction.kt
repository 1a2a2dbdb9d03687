/*
 * Applies dispatched actions to the store's category state. Each handled action emits a loaded
 * event, and any new category list is saved through the repository.
 */
package com.m3.app.android.domain.certified_pharmacist

internal suspend fun JalbeTecStore.handleAction(action: JalbeTecAction) {
    when (action) {
        is JalbeTecAction.AdditionalItemsLoaded -> {
            val current = categories.value.map {
                if (it.id == action.categoryId) {
                    // Only a reply for the page the category is still on gets merged, so a stale
                    // or repeated reply appends nothing. For example, a page 2 reply on a category
                    // at page 2 appends its items and moves the category to page 3.
                    if (it.page == action.page) {
                        it.copy(
                            page = it.page + 1,
                            hasMore = action.pageResult.hasMore,
                            items = it.items + action.pageResult.items,
                        )
                    } else {
                        it
                    }
                } else {
                    it
                }
            }
            loadedEvents.emit(Unit)
            categories.value = current
            repository.saveCategories(current)
        }
        is JalbeTecAction.CategoriesLoaded -> {
            loadedEvents.emit(Unit)
            categories.value = action.categories
            repository.saveCategories(action.categories)
        }
        is JalbeTecAction.Error -> {
            loadedEvents.emit(Unit)
            errorEvents.emit(action.exception)
        }
        else -> Unit
    }
}
