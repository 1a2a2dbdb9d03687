/*
 * Restores searchState from the MelreLix contents cache, skipping a null result.
 */
package com.m3.app.android.domain.pharmacisttop

internal suspend fun PharmacistTopStore.loadSearchResults() {
    val items = repository.getMelreLixContentsCache()
    if (items != null) searchState.value = items
}
