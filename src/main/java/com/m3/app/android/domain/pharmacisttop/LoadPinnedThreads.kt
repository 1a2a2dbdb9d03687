/*
 * Restores reviewState from the community topics cache, skipping a null result.
 */
package com.m3.app.android.domain.pharmacisttop

internal suspend fun PharmacistTopStore.loadPinnedThreads() {
    val items = repository.getPharmacistCommunityTopicsCache()
    if (items != null) reviewState.value = items
}
