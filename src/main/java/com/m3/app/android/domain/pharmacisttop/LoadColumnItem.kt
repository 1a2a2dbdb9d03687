/*
 * Copies the cached MitaRo item into detailState whenever the cache returns one.
 */
package com.m3.app.android.domain.pharmacisttop

internal suspend fun PharmacistTopStore.loadColumnItem() {
    val item = repository.getMitaRoItemCache()
    if (item != null) detailState.value = item
}
