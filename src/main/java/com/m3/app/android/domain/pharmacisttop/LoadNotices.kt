/*
 * Restores filterState from the pickup items cache, skipping a null result.
 */
package com.m3.app.android.domain.pharmacisttop

internal suspend fun PharmacistTopStore.loadNotices() {
    val items = repository.getPickupItemsCache()
    if (items != null) filterState.value = items
}
