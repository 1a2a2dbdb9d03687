/*
 * Serves drug-information data by combining remote API calls, DAOs for search and browsing
 * history, and a preferences DataStore that holds a category list serialized as JSON. Remote reads
 * go through stores built by createCache, keyed by Unit or SearchParams. Most public methods turn
 * any failure into Result.Failure but rethrow coroutine cancellation. History rows are scoped by a
 * system code read from the user profile store on each call. After each history insert, the rows
 * for that code are trimmed to a fixed count.
 */
package com.m3.app.android.infra.repository

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.api.FenvoZoApi
import app.api.TopContentsApi
import app.core.createCache
import app.core.toAppException
import app.fenvozo.summary.FenvoZoBrowsingHistory
import app.fenvozo.summary.FenvoZoMajorTherapeuticClassification
import app.fenvozo.summary.FenvoZoMinorTherapeuticClassification
import app.fenvozo.summary.FenvoZoSearchHistory
import app.fenvozo.summary.FenvoZoSearchResult
import app.domain.UserProfileStore
import dao.FenvoZoBrowsingHistoryDao
import dao.FenvoZoSearchHistoryDao
import fenvozo.FenvoZoSearchHistory as FenvoZoSearchHistoryEntity
import fenvozo.toDomainModel
import fenvozo.toEntity
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.fenvozo.FenvoZoRepository
import com.m3.app.android.domain.fenvozo.model.FenvoZoCategory
import com.m3.app.android.domain.fenvozo.model.FenvoZoCategoryId
import com.m3.app.android.domain.fenvozo.model.FenvoZoMajorTherapeuticClassificationId
import com.m3.app.android.domain.fenvozo.model.FenvoZoMedicine
import com.m3.app.android.domain.fenvozo.model.FenvoZoMinorTherapeuticClassificationId
import com.m3.app.android.domain.fenvozo.model.FenvoZoTherapeuticClassificationCode
import com.m3.app.android.infra.local.CacheStorage
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import logging.AppLog
import org.mobilenativefoundation.store.store5.impl.extensions.get

/**
 * All state lives in the injected services and storage. The only per-instance values are the
 * lazily delegated stores below.
 */
internal class FenvoZoRepositoryImpl(
    private val fenvoZoService: FenvoZoApi,
    private val fenvoZoBrowsingHistoryDao: FenvoZoBrowsingHistoryDao,
    private val fenvoZoSearchHistoryDao: FenvoZoSearchHistoryDao,
    private val topService: TopContentsApi,
    private val cacheStorage: CacheStorage,
    private val preferenceRepository: UserProfileStore
) : FenvoZoRepository {
    /**
     * Fetches the top contents and maps each one to a domain medicine. Its only key is Unit, so
     * every call asks the same store for the same entry.
     */
    private val getTopItemsStore by createCache { _: Unit ->
        topService.getFenvozoContents().contents.map { it.toDomainModel() }
    }

    /**
     * Converts each server category into a domain FenvoZoCategory. Only the id needs branching;
     * the other fields are copied or mapped one to one.
     */
    private val getAllCategoriesStore by createCache { _: Unit ->
        fenvoZoService.getAll().categories.map { category ->
            FenvoZoCategory(
                id = when (category.id) {
                    // Only the special DI and pickup ids map to fixed ids. Any other server id is
                    // kept unchanged inside Unknown.
                    FenvoZoCategoryId.SpecialDi.value ->
                        FenvoZoCategoryId.SpecialDi

                    // A server value that matches neither fixed id falls through to Unknown, so a
                    // new category id from the server does not fail the mapping.
                    FenvoZoCategoryId.Pickup.value ->
                        FenvoZoCategoryId.Pickup

                    else -> FenvoZoCategoryId.Unknown(category.id)
                },
                name = category.name,
                shortName = category.shortName,
                maxActionPoint = category.maxActionPoint?.let { Point.ActionPoint(it.toInt()) },
                items = category.contents.map { it.toDomainModel() }
            )
        }
    }

    /**
     * Builds the two-level tree of therapeutic classifications. Each minor entry keeps its own id
     * and gets its therapeuticClass wrapped as a classification code.
     */
    private val getMajorTherapeuticClassificationsStore by createCache { _: Unit ->
        fenvoZoService.getTherapeuticClassifications().majorClassifications.map { major ->
            FenvoZoMajorTherapeuticClassification(
                id = FenvoZoMajorTherapeuticClassificationId(major.id),
                name = major.classificationName,
                minorTherapeuticClassifications = major.minorClassifications.mapTo(ArrayList()) { minor ->
                    FenvoZoMinorTherapeuticClassification(
                        id = FenvoZoMinorTherapeuticClassificationId(minor.id),
                        code = FenvoZoTherapeuticClassificationCode(minor.therapeuticClass),
                        name = minor.classificationName
                    )
                }
            )
        }
    }

    /**
     * Acts as the key for searchStore. Because it is a data class, calls with the same query,
     * code, count and offset produce equal keys.
     */
    data class SearchParams(
        val query: String?,
        val code: FenvoZoTherapeuticClassificationCode?,
        val count: Int,
        val offset: Int
    )

    private val searchStore by createCache<SearchParams, FenvoZoSearchResult> { params ->
        val res = fenvoZoService.search(
            query = params.query,
            therapeuticClass = params.code?.value,
            count = params.count,
            offset = params.offset
        )
        /**
         * readableMore tells whether pages remain after this one. For example, offset 20 with 10
         * results and a total of 35 gives 30 < 35, so it is true. Offset 30 with 5 results gives
         * 35 < 35, so it is false.
         */
        FenvoZoSearchResult(
            totalCount = res.totalCount,
            items = res.contents.mapTo(ArrayList()) { it.toDomainModel() },
            readableMore = (params.offset + res.contents.size) < res.totalCount,
        )
    }

    /**
     * Overwrites the whole stored list under the FenvoZoCategories key with a single JSON string.
     */
    override suspend fun updateCategoriesCache(categories: List<FenvoZoCategory>) {
        val key = CacheStorage.Key.FenvoZoCategories
        try {
            cacheStorage.dataStore.edit { preferences ->
                preferences[stringPreferencesKey(key.name)] =
                    Json.encodeToString(
                        ListSerializer(FenvoZoCategory.serializer()),
                        categories
                    )
            }
        } catch (err: Exception) {
            // Errors are only logged, so the caller cannot tell whether the write succeeded.
            AppLog.error(err)
        }
    }

    /**
     * Reads the current snapshot once with first(), so later DataStore changes are not observed.
     */
    override suspend fun getCategoriesCache(): List<FenvoZoCategory>? {
        val key = CacheStorage.Key.FenvoZoCategories

        val data = try {
            cacheStorage.dataStore.data
                .map { preferences -> preferences[stringPreferencesKey(key.name)] }
                .first()
        } catch (err: Exception) {
            AppLog.error(err)
            // A read failure and a missing key both return null, so callers cannot tell them
            // apart.
            return null
        }
            ?: return null

        return try {
            // The nullable serializer means a stored JSON null also decodes to null. Malformed
            // JSON is logged and gives null rather than throwing.
            Json.decodeFromString(
                ListSerializer(FenvoZoCategory.serializer()).nullable, data
            )
        } catch (err: Exception) {
            AppLog.error(err)
            null
        }
    }

    override suspend fun clearCache() {
        // Removes only the serialized category list. The API-backed stores are left untouched.
        cacheStorage.delete(CacheStorage.Key.FenvoZoCategories)
    }

    override suspend fun getAllCategories(): Result<List<FenvoZoCategory>> =
        try {
            Result.Success(getAllCategoriesStore.get(Unit))
        } catch (e: CancellationException) {
            // Cancellation is caught before the Throwable branch and rethrown, so a cancelled
            // coroutine stays cancelled instead of becoming Result.Failure. The same ordering is
            // used by every method below.
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }

    override suspend fun getSearchHistories(): Result<List<FenvoZoSearchHistory>> =
        try {
            // Returns only the rows for the current system code, in whatever order the DAO gives
            // them. Each row is reduced to its query and update time.
            Result.Success(
                fenvoZoSearchHistoryDao.getBySystemCode(getStoredPreferenceValue())
                    .map {
                        FenvoZoSearchHistory(
                            query = it.query,
                            updatedDateTime = it.updatedDateTime,
                        )
                    }
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }

    override suspend fun getTopItems(): Result<List<FenvoZoMedicine>> =
        try {
            Result.Success(getTopItemsStore.get(Unit))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }

    override suspend fun addSearchHistory(searchHistory: FenvoZoSearchHistory): Result<Unit> =
        try {
            // The new row is tagged with the system code current at call time, so it shows up only
            // under that code.
            val selectedSystemCode = getStoredPreferenceValue()

            fenvoZoSearchHistoryDao.insert(
                FenvoZoSearchHistoryEntity(
                    query = searchHistory.query,
                    systemCode = selectedSystemCode,
                    updatedDateTime = searchHistory.updatedDateTime,
                )
            )

            // Up to 10 search entries are kept for each system code.
            val max = 10
            val items = fenvoZoSearchHistoryDao.getBySystemCode(getStoredPreferenceValue())

            // Remove the entries beyond the limit.
            if (max < items.size) {
                // drop(max) keeps the first max rows in DAO order and deletes the rest. For
                // example, with 12 rows it deletes the last 2.
                fenvoZoSearchHistoryDao.delete(items.drop(max))
            }

            Result.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }

    override suspend fun search(
        query: String?,
        code: FenvoZoTherapeuticClassificationCode?,
        offset: Int,
        count: Int,
    ): Result<FenvoZoSearchResult> =
        try {
            // Passing offset and count lets the caller page through results; readableMore in the
            // result signals whether to ask for the next page.
            val result = searchStore.get(
                SearchParams(
                    query = query,
                    code = code,
                    count = count,
                    offset = offset
                )
            )
            Result.Success(result)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }

    override suspend fun deleteSearchHistory(searchHistory: FenvoZoSearchHistory): Result<Unit> =
        try {
            val selectedSystemCode = getStoredPreferenceValue()

            // The entity to delete is rebuilt from the given query and time plus the current
            // system code, rather than read back from storage.
            fenvoZoSearchHistoryDao.delete(
                listOf(
                    FenvoZoSearchHistoryEntity(
                        query = searchHistory.query,
                        systemCode = selectedSystemCode,
                        updatedDateTime = searchHistory.updatedDateTime,
                    )
                )
            )

            Result.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }

    override suspend fun getMajorTherapeuticClassifications(): Result<List<FenvoZoMajorTherapeuticClassification>> =
        try {
            // Unit is the only key here, so every call asks the same store for the same
            // classification tree.
            Result.Success(getMajorTherapeuticClassificationsStore.get(Unit))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }

    override suspend fun addBrowsingHistory(browsingHistory: FenvoZoBrowsingHistory): Result<Unit> =
        try {
            // The domain history is converted with toEntity, and the current system code is
            // attached to it.
            fenvoZoBrowsingHistoryDao.insert(
                browsingHistory.toEntity(getStoredPreferenceValue())
            )

            val items = fenvoZoBrowsingHistoryDao.getBySystemCode(
                getStoredPreferenceValue()
            )

            // Remove the entries beyond the limit.
            val max = 3
            if (max < items.size) {
                fenvoZoBrowsingHistoryDao.delete(items.drop(max))
            }

            Result.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }

    override suspend fun getBrowsingHistories(): Result<List<FenvoZoBrowsingHistory>> =
        try {
            // Each stored row for the current code is mapped back to a domain browsing history.
            Result.Success(
                fenvoZoBrowsingHistoryDao.getBySystemCode(
                    getStoredPreferenceValue()
                ).map { it.toDomainModel() }
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }

    /**
     * The profile's ageField value is converted to Int and used as the system code for every
     * history query, insert and delete.
     */
    private fun getStoredPreferenceValue(): Int =
        preferenceRepository.ageField.value.toInt()
}
