/*
 * Restores pharmacistState from the JalbeTec workshops cache, skipping a null result.
 */
package com.m3.app.android.domain.pharmacisttop

internal suspend fun PharmacistTopStore.loadFilters() {
    val items = repository.getJalbeTecWorkshopsCache()
    if (items != null) pharmacistState.value = items
}
