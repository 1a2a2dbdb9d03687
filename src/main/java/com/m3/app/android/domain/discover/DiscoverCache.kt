package com.m3.app.android.domain.discover

import java.io.Serializable

/**
 * Cache interface for discover data.
 */
interface DiscoverCache {
    /**
     * Unlike loadCachedDiscovers, this returns a bare Serializable rather than a typed list.
     */
    suspend fun loadDiscovers(): Serializable

    /**
     * Load discovers from cache.
     */
    suspend fun loadCachedDiscovers(): List<DiscoverItem>?

    /**
     * Save discovers to cache.
     */
    suspend fun saveDiscovers(discovers: List<DiscoverItem>)

    /**
     * Clear the cache.
     */
    suspend fun clearCache()

    /**
     * Returns a bare Serializable, so callers must cast the result themselves.
     */
    suspend fun loadCachedPoints(): Serializable
}
