/*
 * Applies each MitaRoAction to the shared MitaRoStore state. Category actions emit listUpdated,
 * replace the categories value, then persist it. Detail loads merge into a map keyed by
 * MitaRoArticleId. Errors go to errors or detailErrors by location.
 */
package com.m3.app.android.domain.pharmacist_column

import com.m3.app.android.domain.mitaro.MitaRoStore

import com.m3.app.android.domain.pharmacist_column.model.MitaRoArticleId

internal class MitaRoStore1(
  private val store: MitaRoStore
) : suspend (MitaRoAction) -> Unit {
  override suspend operator fun invoke(action: MitaRoAction) {
    when (action) {
      is MitaRoAction.CategoriesLoaded -> {
        store.listUpdated.emit(Unit)
        store.categories.value = action.categories
        store.repository.saveCategories(action.categories)
      }

      is MitaRoAction.CategoryItemsLoaded -> {
        val page = action.page
        // Only the category with a matching id changes: hasNext comes from the page, and the page
        // items are appended, so 20 items plus a page of 20 give 40.
        val categories = store.categories.value
          .map { category ->
            if (category.id == action.categoryId) {
              category.copy(
                hasNext = page.hasNext,
                items = (category.items + page.items)
              )
            } else {
              category
            }
          }
        store.listUpdated.emit(Unit)
        store.categories.value = categories
        store.repository.saveCategories(categories)
      }

      is MitaRoAction.DetailLoaded -> {
        // A copy is assigned rather than mutated in place, and an article cached under the same id
        // is overwritten.
        val details = store.details.value.toMutableMap()
        details[MitaRoArticleId(action.article.id)] = action.article
        store.details.value = details
      }

      is MitaRoAction.ErrorOccurred -> {
        when (action.location) {
          MitaRoAction.ErrorLocation.List -> {
            // List errors also emit listUpdated, as the success paths do.
            store.listUpdated.emit(Unit)
            store.errors.emit(action.exception)
          }

          MitaRoAction.ErrorLocation.Detail -> {
            store.detailErrors.emit(action.exception)
          }
        }
      }
    }
  }
}
