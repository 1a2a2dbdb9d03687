/*
 * Applies DiseaseCategoryAction values to DiseaseCategoryStore: Loaded and Toggled replace
 * categories.value, while Completed and Failed emit one-off signals through store.completed and
 * store.errors.
 */
package com.m3.app.android.domain.disease_category

internal class DiseaseCategoryStoreActionHandler(
    private val store: DiseaseCategoryStore,
) {
    suspend fun handle(action: DiseaseCategoryAction) {
        when (action) {
            is DiseaseCategoryAction.Loaded -> {
                store.categories.value = action.items
            }

            is DiseaseCategoryAction.Toggled -> {
                // Maps to a new list, flipping checked only on items whose id equals action.id; if
                // none match, every item stays unchanged.
                store.categories.value = store.categories.value.map {
                    when (it.id) {
                        action.id -> it.copy(checked = !it.checked)
                        else -> it
                    }
                }
            }

            DiseaseCategoryAction.Completed -> {
                store.completed.emit(Unit)
            }

            is DiseaseCategoryAction.Failed -> {
                store.errors.emit(value = action.exception)
            }
        }
    }
}
