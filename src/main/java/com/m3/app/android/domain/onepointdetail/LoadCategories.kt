/*
 * Copies cached categories into items; a null cache leaves items unchanged.
 */
package com.m3.app.android.domain.onepointdetail

internal suspend fun OnePointDetailStore.loadCategories() {
   repository.getCategoriesCache()?.let { result ->
      items.value = result
   }
}
