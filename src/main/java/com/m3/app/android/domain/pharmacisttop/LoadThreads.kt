/*
 * Restores columnState from the ValvaRo job positions cache, skipping a null result.
 */
package com.m3.app.android.domain.pharmacisttop

internal suspend fun PharmacistTopStore.loadThreads() {
    val items = repository.getValvaRoJobPositionsCache()
    if (items != null) columnState.value = items
}
