package com.m3.app.android.infra.repository

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.api.DiscoverApi
import app.core.createCache
import app.core.toAppException
import app.discover.content.DiscoverContent
import app.error.ErrorCallbackHolder
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.discover.DiscoverCache
import com.m3.app.android.infra.api.ConvertException
import com.m3.app.android.infra.local.CacheStorage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import logging.AppLog
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import java.util.concurrent.CancellationException

class DiscoverRepositoryImpl(
    private val discoverService: DiscoverApi,
    private val cacheStorage: CacheStorage,
) : DiscoverCache {

    // Items that fail to convert are reported and skipped.
    private val getContentsStore by createCache {
        discoverService
            .fetchContents()
            .contents
            .mapNotNull {
                try {
                    it.toDomain()
                } catch (t: ConvertException.Discover.Content) {
                    ErrorCallbackHolder.onRecordError?.invoke(t)
                    AppLog.error(t)
                    null
                }
            }
    }

    /**
     * Top contents use the same skip-and-report policy as the contents list.
     */
    private val getTopContentsStore by createCache {
        discoverService
            .fetchTop()
            .contents
            .mapNotNull {
                try {
                    it.toDomain()
                } catch (t: ConvertException.Discover.Content) {
                    ErrorCallbackHolder.onRecordError?.invoke(t)
                    AppLog.error(t)
                    null
                }

            }
    }

    override suspend fun updateContentsCache(list: List<DiscoverContent>) {
        try {
            cacheStorage.dataStore.edit { preferences ->
                val key = stringPreferencesKey(CacheStorage.Key.DiscoverContents.name)
                preferences[key] = Json.encodeToString(ListSerializer(DiscoverContent.serializer()), list)
            }
        } catch (e: Exception) {
            // Write failures are logged and swallowed. The caller cannot tell whether the list was
            // stored.
            AppLog.error(e)
        }
    }

    override suspend fun getContents(): Result<List<DiscoverContent>> = try {
        // Store's fresh skips any cached value and always fetches from the network. Any throwable
        // other than cancellation becomes a Failure.
        Result.Success(getContentsStore.fresh(Unit))
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        Result.Failure(t.toAppException())
    }

    override suspend fun getContentsCache(): List<DiscoverContent>? = try {
        val key = CacheStorage.Key.DiscoverContents
        // A missing key returns null before decoding, so "never cached" and "cache unreadable"
        // both reach the caller as null.
        Json.decodeFromString(
            ListSerializer(DiscoverContent.serializer()).nullable,
            cacheStorage.dataStore.data.map { preferences ->
                preferences[stringPreferencesKey(key.name)]
            }.first() ?: return null
        )
    } catch (e: Exception) {
        // Corrupt JSON or a failed DataStore read is only logged, and the caller falls back to no
        // cache.
        AppLog.error(e)
        null
    }

    override suspend fun clearCache() {
        // Only the discover contents are persisted, so top contents have nothing to clear here.
        cacheStorage.delete(CacheStorage.Key.DiscoverContents)
    }

    override suspend fun getTopContents(): Result<List<DiscoverContent>> = try {
        Result.Success(getTopContentsStore.fresh(Unit))
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        Result.Failure(t.toAppException())
    }
}
