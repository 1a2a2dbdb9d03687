/*
 * Keeps clinic categories in two places: a JSON copy in the DataStore under the ClinicCategories
 * key, written by saveCategories and read by loadCategories, and a list fetched from clinicService
 * through a cache built by createCache. fetchAllCategories never writes to the DataStore, so
 * callers persist results with saveCategories. DataStore errors are logged and swallowed, while
 * fetch errors come back as Result.Failure.
 */
package com.m3.app.android.infra.repository

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.api.ClinicApi
import app.clinic.ClinicCategory
import app.clinic.ClinicCategoryId
import app.clinic.ClinicContentId
import app.clinic.ClinicListItem
import app.core.createCache
import app.core.toAppException
import com.m3.app.android.domain.clinic.ClinicRepository
import com.m3.app.android.domain.common.Result
import com.m3.app.android.infra.local.CacheStorage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import logging.AppLog
import org.mobilenativefoundation.store.store5.impl.extensions.get
import java.util.concurrent.CancellationException

internal class ClinicRepositoryImpl(
    private val clinicService: ClinicApi,
    private val cacheStorage: CacheStorage,
) : ClinicRepository {

    override suspend fun saveCategories(categories: List<ClinicCategory>) {
        // Drop the previous cache before writing the new list
        clearCategories()
        // clearCategories sits outside this try, so a failure while deleting reaches the caller
        // and nothing is written.
        try {
            cacheStorage.dataStore.edit { prefs ->
                prefs[stringPreferencesKey(CacheStorage.Key.ClinicCategories.name)] =
                    Json.encodeToString(ListSerializer(ClinicCategory.serializer()), categories)
            }
        } catch (e: Exception) {
            AppLog.error(e)
        }
    }

    override suspend fun loadCategories(): List<ClinicCategory>? {
        try {
            val jsonString = cacheStorage.dataStore.data
                .map { prefs -> prefs[stringPreferencesKey(CacheStorage.Key.ClinicCategories.name)] }
                .first() ?: return null
            // The nullable serializer means a stored JSON null decodes to null instead of
            // throwing.
            return Json.decodeFromString(ListSerializer(ClinicCategory.serializer()).nullable, jsonString)
        } catch (e: Exception) {
            AppLog.error(e)
            // A read or parse failure looks the same as having no cache, so callers just refetch.
            return null
        }
    }

    override suspend fun clearCategories() {
        cacheStorage.delete(key = CacheStorage.Key.ClinicCategories)
    }

    /**
     * Keyed by Unit, so this cache holds at most one entry: the mapped list from a single getAll
     * call.
     */
    private val getAllCategoriesStore by
        createCache { _: Unit ->
            clinicService
                .getAll()
                .categories
                .map { category ->
                    ClinicCategory(
                        id = ClinicCategoryId.fromValue(category.id),
                        name = category.name,
                        shortName = category.shortName,
                        readableMore = category.readableMore,
                        items = category.contents.map { content ->
                            ClinicListItem(
                                id = ClinicContentId(content.id),
                                iconUrl = content.icon,
                                detailUrl = content.url,
                                title = content.title,
                                note = content.note,
                                tag = content.tag,
                            )
                        },
                    )
                }
        }

    /**
     * Cancellation is rethrown so the coroutine still stops, and every other error becomes an
     * app-level failure instead of escaping.
     */
    override suspend fun fetchAllCategories(): Result<List<ClinicCategory>> =
        try {
            Result.Success(getAllCategoriesStore.get(Unit))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }

}
