/*
 * Loads qualification categories and paged workshop lists from QualificationApi through stores
 * built by createCache, and keeps a category list as JSON in a preferences DataStore.
 * saveCategories writes that list under the JalbeTecCategories key, fetchCategories reads it back,
 * and clearCache deletes it. getStoredCategories and fetchItems wrap store lookups in Result and
 * rethrow cancellation.
 */
package com.m3.app.android.infra.repository

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.api.QualificationApi
import app.core.createCache
import app.core.toAppException
import app.pharmacist.additional.JalbeTecAdditionalListItems
import com.m3.app.android.domain.jalbetec.JalbeTecRepository
import com.m3.app.android.domain.jalbetec.model.JalbeTecCategory
import com.m3.app.android.domain.jalbetec.model.JalbeTecCategoryId
import com.m3.app.android.domain.common.Result
import com.m3.app.android.infra.local.CacheStorage
import com.m3.app.android.infra.local.CacheStorage.Key
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import logging.AppLog
import org.mobilenativefoundation.store.store5.impl.extensions.get

internal class JalbeTecRepositoryImpl(
    private val jalbeTecService: QualificationApi,
    private val cacheStorage: CacheStorage,
) : JalbeTecRepository {

    /**
     * Keyed by Unit, so this store holds a single entry: every category from getAll, already
     * converted to the domain model.
     */
    private val getAllCategoryStore by createCache { _: Unit ->
        jalbeTecService.getAll().categories.map { raw ->
            val id = JalbeTecCategoryId.forValue(raw.id)
            JalbeTecCategory(
                id = id,
                name = raw.name,
                shortName = raw.shortName,
                readableMore = raw.readableMore,
                nextPageNum = 2,
                items = raw.workshops.map { it.toDomain() }
            )
        }
    }

    /**
     * Keyed by AdditionalListItemsParams, so each distinct category and page pair is a separate
     * store entry.
     */
    private val getAdditionalListItemsStore by createCache { params: AdditionalListItemsParams ->
        val response = jalbeTecService.getWorkshops(params.categoryId.value, params.page)
        JalbeTecAdditionalListItems(
            ArrayList<Any>(response.workshops.map { it.toDomain() }),
            response.readableMore
        )
    }

    override suspend fun saveCategories(categories: List<JalbeTecCategory>) {
        try {
            // Overwrites the whole stored JSON string, so the list passed in replaces any earlier
            // list.
            cacheStorage.dataStore.edit {
                it[stringPreferencesKey(Key.JalbeTecCategories.name)] =
                    Json.encodeToString(ListSerializer(JalbeTecCategory.serializer()), categories)
            }
        } catch (e: Exception) {
            // Write failures are logged and swallowed, so callers get no signal that the save did
            // not happen.
            AppLog.error(e)
        }
    }

    /**
     * Returns null in three cases: the key is absent, reading the DataStore fails, or the JSON
     * cannot be decoded. A stored JSON null also decodes to null through the nullable serializer.
     */
    override suspend fun fetchCategories(): List<JalbeTecCategory>? {
        val json = try {
            cacheStorage.dataStore.data.map {
                it[stringPreferencesKey(Key.JalbeTecCategories.name)]
            }.first()
        } catch (e: Exception) {
            AppLog.error(e)
            return null
        } ?: return null
        return try {
            Json.decodeFromString(ListSerializer(JalbeTecCategory.serializer()).nullable, json)
        } catch (e: Exception) {
            AppLog.error(e)
            return null
        }
    }

    override suspend fun clearCache() {
        cacheStorage.delete(Key.JalbeTecCategories)
    }

    override suspend fun getStoredCategories(): Result<List<JalbeTecCategory>> {
        return try {
            Result.Success(getAllCategoryStore.get(Unit))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }

    override suspend fun fetchItems(
        categoryId: JalbeTecCategoryId,
        page: Int
    ): Result<JalbeTecAdditionalListItems> {
        return try {
            Result.Success(
                getAdditionalListItemsStore.get(
                    AdditionalListItemsParams(
                        categoryId = categoryId,
                        page = page
                    )
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }

    /**
     * Data class equality and hashCode let two requests with the same category and page resolve to
     * the same store entry.
     */
    data class AdditionalListItemsParams(
        val categoryId: JalbeTecCategoryId,
        val page: Int
    )
}
