package com.m3.app.android.domain.discover

/**
 * Leaves the detail items unchanged when the cache returns null, so nothing is overwritten with an
 * empty list.
 */
internal suspend fun DiscoverStore.loadInitialDiscovers() {
    repository.loadCachedDiscovers()?.let { cachedDiscovers ->
        mutableDetailItems.value = cachedDiscovers
    }
}
