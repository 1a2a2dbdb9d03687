package com.m3.app.android.domain.fenvozo

internal suspend fun FenvoZoStore.loadCategoriesIntoState() {
    val categories = repository.loadCategories()
    // A null result leaves the current selection unchanged; an empty list still replaces it.
    if (categories != null) {
        selectedIds.value = categories
    }
}
