/*
 * Supplies pharmacist community categories and extra threads by fetching them from the remote
 * service through keyed stores. It also keeps a JSON copy of the category list in the
 * preferences-backed cache storage. Network reads return Result values: failures become app
 * exceptions, while cancellation still propagates. The stored copy is written, read and cleared
 * separately from the stores, so callers decide when to save it.
 */
package com.m3.app.android.infra.repository

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.api.PCommService
import app.core.createCache
import app.core.toAppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.pharmacistcommunity.PharmacistCommunityRepository
import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityCategory
import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityCategoryId
import com.m3.app.android.infra.local.CacheStorage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import logging.AppLog
import org.mobilenativefoundation.store.store5.impl.extensions.get
import pharmacist.community.PharmacistCommunityAdditionalItems
import java.util.concurrent.CancellationException

class PharmacistCommunityRepositoryImpl(
    private val pharmacistCommunityService: PCommService,
    private val cacheStorage: CacheStorage,
) : PharmacistCommunityRepository {
    /**
     * Keyed by Unit, so the whole category list is a single entry. Each response category becomes
     * a domain model, with its id resolved via fromValue and each thread mapped through toModel.
     */
    private val getAllCategoriesStore by createCache { _: Unit ->
        pharmacistCommunityService.getAll().let { response ->
            response.categories.map {
                PharmacistCommunityCategory(
                    id = PharmacistCommunityCategoryId.fromValue(it.id),
                    name = it.name,
                    shortName = it.shortName,
                    readableMore = it.readableMore,
                    items = it.threads.map { thread -> thread.toModel() }
                )
            }
        }
    }

    /**
     * Stores the whole list as one JSON string under the categories key. Any write or encoding
     * error is logged and swallowed, so callers never see a failure.
     */
    override suspend fun updateCategoriesCache(categories: List<PharmacistCommunityCategory>) {
        try {
            cacheStorage.dataStore.edit {
                it[stringPreferencesKey(CacheStorage.Key.PharmacistCommunityCategories.name)] =
                    Json.encodeToString(ListSerializer(PharmacistCommunityCategory.serializer()), categories)
            }
        } catch (e: Exception) {
            AppLog.e(e)
        }
    }

    override suspend fun getCategoriesCache(): List<PharmacistCommunityCategory>? {
        return try {
            // Takes only the first emission of the preferences flow, which is the current
            // snapshot. A missing key yields null. The nullable list serializer makes a stored
            // "null" also yield null. A malformed string falls into the catch and returns null.
            cacheStorage.dataStore.data.map {
                it[stringPreferencesKey(CacheStorage.Key.PharmacistCommunityCategories.name)]
            }.first()?.let { cached ->
                Json.decodeFromString(ListSerializer(PharmacistCommunityCategory.serializer()).nullable, cached)
            }
        } catch (e: Exception) {
            AppLog.e(e)
            null
        }
    }

    /**
     * Removes the key that updateCategoriesCache writes, so the next getCategoriesCache returns
     * null.
     */
    override suspend fun clearCategories() {
        cacheStorage.delete(CacheStorage.Key.PharmacistCommunityCategories)
    }

    override suspend fun getAllCategories() = try {
        Result.Success(getAllCategoriesStore.get(Unit))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.Failure(e.toAppException())
    }

    override suspend fun getAdditionalItems(
        page: Int,
        size: Int?
    ) = try {
        Result.Success(
            getAdditionalItemsStore.get(
                GetAdditionalItemsParams(
                    page = page,
                    size = size,
                ),
            )
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.Failure(e.toAppException())
    }

    /**
     * Keyed by GetAdditionalItemsParams. Because it is a data class, equal page and size values
     * map to the same key. Threads are copied into an ArrayList for
     * PharmacistCommunityAdditionalItems.
     */
    private val getAdditionalItemsStore by createCache { params: GetAdditionalItemsParams ->
        pharmacistCommunityService.getLatestBoardThreads(
            offset = params.page,
            size = params.size,
        ).let { response ->
            PharmacistCommunityAdditionalItems(
                items = ArrayList(response.threads.map { it.toModel() }),
                readableMore = response.readableMore,
            )
        }
    }

    data class GetAdditionalItemsParams(
        val page: Int,
        val size: Int?,
    )

    companion object {
        private const val DEFAULT_THREAD_LIMIT = 2
    }
}
