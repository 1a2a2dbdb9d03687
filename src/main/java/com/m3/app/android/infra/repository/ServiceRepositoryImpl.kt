/*
 * Keeps the list of permitted services in a local cache and fetches the permitted set from a
 * remote API. Clearing and saving go through CacheStorage under one key. Loading reads the string
 * stored under that key's name straight from its DataStore and decodes it as JSON. Fetching sends
 * every known service id in one comma-separated request through a Store cache that fresh() forces
 * to refetch, then adds the always-included services.
 */
package com.m3.app.android.infra.repository

import androidx.datastore.preferences.core.stringPreferencesKey
import app.api.ComAppApi
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.service.ServiceRepository
import com.m3.app.android.infra.local.CacheStorage
import app.core.createCache
import app.core.toAppException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json
import logging.AppLog
import org.mobilenativefoundation.store.store5.impl.extensions.fresh

class ServiceRepositoryImpl(
    private val m3ComAppService: ComAppApi,
    private val cacheStorage: CacheStorage,
) : ServiceRepository {

    override suspend fun clearServices() {
        cacheStorage.delete(CacheStorage.Key.PermittedServices)
    }

    override suspend fun saveServices(services: List<M3Service>) {
        cacheStorage.save(CacheStorage.Key.PermittedServices, services)
    }

    /**
     * Returns null both when nothing is stored and when reading or decoding fails; the failure is
     * logged.
     */
    override suspend fun loadServices(): List<M3Service>? = try {
        val jsonStr = cacheStorage.dataStore.data.map { pref ->
            pref[stringPreferencesKey(CacheStorage.Key.PermittedServices.name)]
        }.first()
        jsonStr?.let {
            Json.decodeFromString<List<M3Service>?>(it)
        }
    } catch (e: Exception) {
        AppLog.e(e)
        null
    }

    /**
     * The stored list, or an empty list when nothing is stored.
     */
    override suspend fun loadCachedServices(): List<M3Service?> = loadServices() ?: emptyList()

    /**
     * Maps the ids the server returns back to enum entries. Ids with no matching entry are
     * dropped.
     */
    private val getPermissionsStore by createCache { request: List<M3Service> ->
        m3ComAppService.fetchPermissions(request.map { it.serviceId }.joinToString(","))
            .toSet()
            .let { s -> M3Service.entries.filter { it.serviceId in s }.toSet() }
    }

    companion object {
        // 権限の有無に関係なく常に含めるサービス
        private val initialServices = setOf(
            M3Service.TOP,
            M3Service.LIMITED_TIME,
        )
    }

    /**
     * The services the server permits, fetched afresh.
     */
    override suspend fun fetchServices(): Result<Set<M3Service>> = try {
        // Example: if the server permits no ids, the result is still {TOP, LIMITED_TIME}.
        Result.Success(getPermissionsStore.fresh(M3Service.entries.toList()) + initialServices)
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation is not turned into a Failure.
        throw e
    } catch (e: Throwable) {
        Result.Failure(e.toAppException())
    }
}
