package com.m3.app.android.domain.discover

import app.discover.content.DiscoverContent
import com.m3.app.android.domain.common.Result

/**
 * Discover contents: the full list and the top list from the server, and the full list's local
 * cache.
 */
interface DiscoverCache {
    /**
     * Loads the full contents list from the server.
     */
    suspend fun getContents(): Result<List<DiscoverContent>>

    /**
     * Loads the top contents from the server; they are not cached.
     */
    suspend fun getTopContents(): Result<List<DiscoverContent>>

    /**
     * Load the contents list from cache; null when nothing is stored or it cannot be read.
     */
    suspend fun getContentsCache(): List<DiscoverContent>?

    /**
     * Save the contents list to cache.
     */
    suspend fun updateContentsCache(list: List<DiscoverContent>)

    /**
     * Clear the cache.
     */
    suspend fun clearCache()
}
