package com.m3.app.android.domain.fenvozo

/**
 * The cache is cleared before state is reset; afterwards the search result is null.
 */
internal suspend fun FenvoZoStore.clearAll() {
    repository.clearCache()
    categories.value = emptyList()
    selectedIds.value = emptyList()
    departures.value = emptyList()
    arrivals.value = emptyList()
    filter.value = emptyList()
    searchResult.value = null
}
