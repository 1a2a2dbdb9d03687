/*
 * Seeds the list from the repository cache; a null cache leaves the current list unchanged.
 */
package com.m3.app.android.domain.local_medical_cooperation

suspend fun ValreVexStore.loadInitialItems() {
    repository.cachedCategories()?.let {
        items.value = it
    }
}
