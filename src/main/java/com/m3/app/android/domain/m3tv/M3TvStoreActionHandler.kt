package com.m3.app.android.domain.m3tv

import com.m3.app.android.util.ConsumableEvent

internal class M3TvStoreActionHandler(private val store: M3TvStore) {
    suspend fun handle(action: M3TvAction) {
        when (action) {
            is M3TvAction.ErrorOccurred -> {
                when (action.location) {
                    // List errors emit a navigation event before the error itself, so listeners
                    // see that event first.
                    M3TvAction.ErrorLocation.List -> store.mutableNavigation.emit(Unit)
                }
                store.mutableErrors.emit(action.error)
            }

            is M3TvAction.CategoriesLoaded -> {
                store.mutableNavigation.emit(Unit)
                store.mutableCategories.value = action.categories
                store.repository.saveCategories(action.categories)
            }

            is M3TvAction.ListItemsLoaded -> {
                // This list is built from a snapshot taken before the compare-and-set loop below.
                val categories = store.mutableCategories.value.map { category ->
                    if (category.id == action.categoryId) {
                        category.copy(
                            items = category.items + action.listItems.items,
                            nextOffset = action.listItems.nextOffset,
                        )
                    } else {
                        category
                    }
                }

                // The loop retries until no other writer changed the categories between the read
                // and the set. A category whose id does not match is kept as it is.
                while (true) {
                    val currentCategories = store.mutableCategories.value
                    val updated = currentCategories.map { category ->
                        if (category.id == action.categoryId) {
                            category.copy(
                                items = category.items + action.listItems.items,
                                nextOffset = action.listItems.nextOffset,
                            )
                        } else {
                            category
                        }
                    }

                    if (store.mutableCategories.compareAndSet(currentCategories, updated)) break
                }

                store.mutableNavigation.emit(Unit)

                // This overwrites the compare-and-set result with the earlier snapshot. The
                // snapshot is also what gets saved.
                store.mutableCategories.value = categories
                store.repository.saveCategories(categories)
            }

            is M3TvAction.NavigateToDetail -> {
                store.mutableEffects.emit(ConsumableEvent(action.destination))
            }
        }
    }
}
