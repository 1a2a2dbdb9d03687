/*
 * Loads Obrivio categories, further message pages and single message details from MslkunApi
 * through three keyed stores built with createCache, and keeps a JSON copy of the category list in
 * a preferences DataStore. The public fetch methods call fresh on the matching store for their
 * key. They wrap the value in Result.Success, rethrow cancellation, and turn any other throwable
 * into Result.Failure through toAppException. The stored category list is a separate path:
 * updateCategoriesCache writes it, getCategoriesCache reads it, and clearCache deletes it.
 */
package com.m3.app.android.infra.repository

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.api.MslkunApi
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.obrivio.ObrivioRepository
import com.m3.app.android.domain.obrivio.model.ObrivioAdditionalListItems
import com.m3.app.android.domain.obrivio.model.ObrivioCategory
import com.m3.app.android.domain.obrivio.model.ObrivioCategoryId
import com.m3.app.android.domain.obrivio.model.ObrivioDetailItem
import com.m3.app.android.domain.obrivio.model.ObrivioListItem
import com.m3.app.android.domain.obrivio.model.ObrivioMessageBodyId
import com.m3.app.android.domain.obrivio.model.ObrivioServiceType
import com.m3.app.android.feature.common.util.DateTimeUtils
import com.m3.app.android.infra.local.CacheStorage
import com.m3.app.android.infra.api.ConvertException
import com.m3.app.android.domain.common.AppException
import app.core.createCache
import app.core.toAppException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import timber.log.Timber
import java.time.ZonedDateTime
import java.util.concurrent.CancellationException

class ObrivioRepositoryImpl(
    private val obrivioService: MslkunApi,
    private val cacheStorage: CacheStorage,
) : ObrivioRepository {

    /**
     * Store key for the category list; as a data class, two requests with the same requestSize
     * produce equal keys.
     */
    private data class GetCategoriesParams(
        val requestSize: Int,
    )

    /**
     * Fetches every category in one call and maps each one to an ObrivioCategory, keeping the
     * order the response gives.
     */
    private val getAllCategoriesStore by createCache<GetCategoriesParams, List<ObrivioCategory>> { (requestSize) ->
        val response = obrivioService.fetchAll(requestSize)

        response.categories.map { category ->
            val categoryId = ObrivioCategoryId.fromValue(category.id)
            // Messages that cannot be converted are skipped
            val items = category.messages.mapNotNull {
                try {
                    it.toDomain(ObrivioCategoryId.fromValue(category.id))
                } catch (e: ConvertException.Obrivio.ListItemError) {
                    // Returning null lets mapNotNull drop this message; any other exception type
                    // still escapes and fails the whole fetch.
                    null
                }
            }
            // The raw message count is compared, not the converted one. For example, with
            // requestSize 20, a response of 20 messages where 2 fail conversion yields 18 items
            // but readableMore stays true.
            val hasNext = category.messages.size == requestSize
            ObrivioCategory(
                id = categoryId,
                name = category.name,
                shortName = category.shortName,
                items = items,
                readableMore = hasNext,
            )
        }
    }

    /**
     * Store key for one page of older messages; the message id and send time together act as the
     * cursor the page is read before.
     */
    private data class GetMessagesParams(
        val categoryId: ObrivioCategoryId,
        val pageSize: Int,
        val messageBodyId: ObrivioMessageBodyId,
        val sentDate: ZonedDateTime,
    )

    /**
     * The send time is formatted as yyyyMMdd_HHmmss before it is sent as beforeSendTime.
     */
    private val getMessagesStore by createCache<GetMessagesParams, ObrivioAdditionalListItems> { (categoryId, pageSize, messageBodyId, sentDate) ->
        val response = obrivioService.fetchMessages(
            categoryId = categoryId.value,
            size = pageSize,
            beforeMessageBodyId = messageBodyId.value,
            beforeSendTime = DateTimeUtils.format(sentDate, DateTimeUtils.Format.yyyyMMdd_HHmmss),
        )

        /**
         * Unlike the category loader, no conversion error is caught here, so a single bad message
         * fails the whole page.
         */
        val items = response.messages.map { it.toDomain(categoryId) }
        /**
         * A full page means more may follow. With pageSize 20, 20 items give readableMore true and
         * 13 give false.
         */
        ObrivioAdditionalListItems(
            items = items,
            readableMore = items.size == pageSize,
        )
    }

    private data class GetDetailItemParams(
        val messageBodyId: ObrivioMessageBodyId,
        val serviceType: ObrivioServiceType,
        val projectPerformanceParameter: ProjectPerformanceParameter,
    )

    /**
     * A null response throws AppException.Parse, which the caller turns into a Failure. Empty
     * serviceLabel and mslName strings become null in the built item.
     */
    private val getDetailItemStore by createCache<GetDetailItemParams, ObrivioDetailItem> { (messageBodyId, serviceType, projectPerformanceParameter) ->
        val json = obrivioService.fetchMessage(
            messageBodyId = messageBodyId.value,
            serviceType = serviceType.value,
            pageContext = projectPerformanceParameter.pageContext,
            mkep = projectPerformanceParameter.mkep,
            displaySite = projectPerformanceParameter.displaySite,
        ) ?: throw AppException.Parse(null)
        // The service type is taken from the response, not from the request
        ObrivioDetailItem(
            json.messageBodyId?.let { ObrivioMessageBodyId(it) },
            json.messageUrl,
            ObrivioServiceType.fromValue(json.serviceType),
            json.companyName,
            json.serviceLabel.takeIf { it.isNotEmpty() },
            json.mslName.takeIf { it.isNotEmpty() },
            json.sendTime,
            Point.ActionPoint(json.readActivityPoints),
            Point.ActionPoint(json.contentsActivityPoints),
            json.title,
            json.mslPictureUrl,
        )
    }

    /**
     * Serializes the whole list as one JSON string under the key's name, replacing any earlier
     * value. Failures are only logged, so callers cannot tell whether the write happened.
     */
    override suspend fun updateCategoriesCache(list: List<ObrivioCategory>) {
        val key = CacheStorage.Key.ObrivioCategories
        try {
            cacheStorage.dataStore.edit { preferences ->
                preferences[stringPreferencesKey(key.name)] = Json.encodeToString(ListSerializer(ObrivioCategory.serializer()), list)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Reads only the first emission of the DataStore. It returns null when the key is absent, when
     * the stored JSON is null, or when reading or decoding throws.
     */
    override suspend fun getCategoriesCache(): List<ObrivioCategory>? {
        val key = CacheStorage.Key.ObrivioCategories
        return try {
            cacheStorage.dataStore.data
                .map { it[stringPreferencesKey(key.name)] }
                .first()
                ?.let { Json.decodeFromString(ListSerializer(ObrivioCategory.serializer()).nullable, it) }
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    /**
     * Removes only the category entry; errors from delete are not caught here.
     */
    override suspend fun clearCache() {
        cacheStorage.delete(CacheStorage.Key.ObrivioCategories)
    }

    /**
     * Each call asks the store for fresh data for this requestSize and does not return a cached
     * value directly.
     */
    override suspend fun getAllCategories(requestSize: Int): Result<List<ObrivioCategory>> =
        try {
            Result.Success(
                getAllCategoriesStore.fresh(
                    GetCategoriesParams(requestSize = requestSize),
                )
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops instead of the cancel being reported
            // as a Failure; the later catch-alls follow the same order.
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }

    /**
     * Calls the API directly without a store, passing a fixed registerFrom value and the item id
     * as clientId. The response is then converted to a Message.
     */
    override suspend fun registerMsl(itemId: Int): Result<ObrivioListItem.Message> =
        try {
            val json = obrivioService.registerMsl(
                registerFrom = "m3comapp",
                clientId = itemId,
            )
            Result.Success(json.toMessage())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }

    /**
     * Only success or failure is reported; the response body is not used.
     */
    override suspend fun registerAllMsl(): Result<Unit> =
        try {
            obrivioService.bulkRegisterMsls()
            Result.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }

    /**
     * The key holds the id, the requested type and the performance parameter, so each combination
     * is a separate store entry.
     */
    override suspend fun getDetailItem(
        id: ObrivioMessageBodyId,
        type: ObrivioServiceType,
        parameter: ProjectPerformanceParameter,
    ): Result<ObrivioDetailItem> =
        try {
            Result.Success(
                getDetailItemStore.fresh(
                    key = GetDetailItemParams(
                        messageBodyId = id,
                        serviceType = type,
                        projectPerformanceParameter = parameter,
                    ),
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }

    /**
     * The given messageBodyId and sentDate are sent as the before-cursor, so the page holds
     * messages older than that point in the category.
     */
    override suspend fun getAdditionalListItems(
        categoryId: ObrivioCategoryId,
        pageSize: Int,
        messageBodyId: ObrivioMessageBodyId,
        sentDate: ZonedDateTime,
    ): Result<ObrivioAdditionalListItems> =
        try {
            Result.Success(
                getMessagesStore.fresh(
                    key = GetMessagesParams(
                        categoryId = categoryId,
                        pageSize = pageSize,
                        messageBodyId = messageBodyId,
                        sentDate = sentDate,
                    ),
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
}
