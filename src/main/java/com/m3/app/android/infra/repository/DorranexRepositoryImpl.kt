/*
 * Fetches message lists, message details and categories from the remote service and returns each
 * result as a Result. Each read goes through its own cache, created with createCache and keyed by
 * a small data class that holds the call's arguments. Every read calls Store5's fresh, which
 * fetches from the source instead of handing back a stored value. Every public fetch is wrapped in
 * tryComplete, which turns thrown errors into Result.Failure. The category list is also kept as
 * JSON in a preferences DataStore, which callers update, read and clear directly.
 */
package com.m3.app.android.infra.repository

import app.dorranex.convert.DorranexDetailItem
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.api.MyMrService
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.dorranex.DorranexRepository
import com.m3.app.android.domain.dorranex.model.DorranexAdditionalListItems
import com.m3.app.android.domain.dorranex.model.DorranexCategory
import com.m3.app.android.domain.dorranex.model.DorranexCategoryId
import com.m3.app.android.domain.dorranex.model.DorranexMessageType
import com.m3.app.android.domain.dorranex.model.DorranexMrId
import com.m3.app.android.domain.dorranex.model.DorranexMrMessageListItems
import com.m3.app.android.domain.dorranex.model.DorranexRegisterResponse
import com.m3.app.android.feature.common.util.DateTimeUtils
import com.m3.app.android.infra.api.ConvertException
import com.m3.app.android.infra.local.CacheStorage
import app.core.createCache
import app.core.toAppException
import errors.ErrorCallbackHolder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import logging.AppLog
import java.time.ZonedDateTime
import java.util.concurrent.CancellationException
import org.mobilenativefoundation.store.store5.impl.extensions.fresh

class DorranexRepositoryImpl(
    private val dorranexService: MyMrService,
    private val cacheStorage: CacheStorage
) : DorranexRepository {

    /**
     * Keeps only the messages and readableMore from the converted categoryMessages. Anything else
     * in the response is dropped.
     */
    private val getMessagesStore by createCache<GetMessagesParams, DorranexAdditionalListItems> { param ->
        val response = dorranexService.getCategoryMessages(
            param.categoryId.value,
            param.dorranexMessageHeaderId,
            param.myDorranexMessageHeaderId
        )
        response.categoryMessages.toModel().let { DorranexAdditionalListItems(it.messages, it.readableMore) }
    }

    override suspend fun getAdditionalListItems(
        id: DorranexCategoryId,
        dorranexMessageHeaderId: String?,
        myDorranexMessageHeaderId: String?
    ): Result<DorranexAdditionalListItems> = tryComplete {
        // The three arguments are packed into one data class key, so calls with equal arguments
        // share a cache entry.
        getMessagesStore.fresh(GetMessagesParams(id, dorranexMessageHeaderId, myDorranexMessageHeaderId))
    }

    /**
     * Asks for EDetail messages newer than a receive time. The header id argument is always null
     * here.
     */
    private val getMrMessageListStore by createCache<GetMrMessageListParams, DorranexMrMessageListItems> { param ->
        val response = dorranexService.getMrMessageList(
            param.mrId,
            DorranexMessageType.EDetail.value,
            param.receiveTime,
            null
        )
        response.toDomain()
    }

    override suspend fun getMrMessageList(
        mrId: String,
        time: ZonedDateTime?
    ): Result<DorranexMrMessageListItems> = tryComplete {
        // A null time stays null and is passed as a null receiveTime, so no time is sent to the
        // service.
        val formattedTime = time?.let {
            DateTimeUtils.format(it, DateTimeUtils.Format.yyyyMMdd_HHmmss)
        }
        getMrMessageListStore.fresh(GetMrMessageListParams(mrId, formattedTime))
    }

    /**
     * Makes the same service call as getMrMessageListStore, but with the VDetail type. It passes a
     * header id instead of a receive time.
     */
    private val getMyMrMessageListStore by createCache<GetMyMrMessageListParams, DorranexMrMessageListItems> { param ->
        val response = dorranexService.getMrMessageList(
            param.mrId,
            DorranexMessageType.VDetail.value,
            null,
            param.myDorranexMessageHeaderId
        )
        response.toDomain()
    }

    override suspend fun getMyMrMessageList(
        mrId: String,
        myDorranexMessageHeaderId: String?
    ): Result<DorranexMrMessageListItems> = tryComplete {
        getMyMrMessageListStore.fresh(GetMyMrMessageListParams(mrId, myDorranexMessageHeaderId))
    }

    private val getMrMessageStore by createCache<GetMrMessageParams, DorranexDetailItem> { param ->
        val response = dorranexService.getMessageDetail(
            param.mrId,
            param.bodyId,
            param.type.value,
            param.parameter.pageContext,
            param.parameter.mkep,
            param.parameter.displaySite
        )
        // Any status other than the exact string "OK" becomes AppException.Unknown carrying that
        // status. It is thrown inside the fetcher, so tryComplete turns it into a Failure.
        if (response.status != "OK") {
            throw AppException.Unknown(msg = response.status)
        }
        response.message.toMessageDetail()
    }

    override suspend fun getMrMessage(
        type: DorranexMessageType,
        mrId: String,
        bodyId: String,
        parameter: ProjectPerformanceParameter
    ): Result<DorranexDetailItem> = tryComplete {
        getMrMessageStore.fresh(GetMrMessageParams(type, mrId, bodyId, parameter))
    }

    /**
     * Mirrors getMrMessageStore, except that it sends a null mrId, so the detail is looked up by
     * bodyId alone.
     */
    private val getMyMrMessageStore by createCache<GetMyMrMessageParams, DorranexDetailItem> { param ->
        val response = dorranexService.getMessageDetail(
            null,
            param.bodyId,
            param.type.value,
            param.parameter.pageContext,
            param.parameter.mkep,
            param.parameter.displaySite
        )
        if (response.status != "OK") {
            throw AppException.Unknown(msg = response.status)
        }
        response.message.toMessageDetail()
    }

    override suspend fun getMyMrMessage(
        type: DorranexMessageType,
        bodyId: String,
        parameter: ProjectPerformanceParameter
    ): Result<DorranexDetailItem> = tryComplete {
        getMyMrMessageStore.fresh(GetMyMrMessageParams(type, bodyId, parameter))
    }

    override suspend fun registerMyMr(
        mrId: String,
        bodyId: String?,
        parameter: ProjectPerformanceParameter
    ): Result<DorranexRegisterResponse> = tryComplete {
        // Register calls skip the caches and hit the service directly on every call.
        val response = dorranexService.registerMyMr(
            mrId,
            bodyId,
            parameter.pageContext,
            parameter.mkep
        )
        // Only RegisterMyMrError is reported and logged here. Other exceptions reach tryComplete
        // without being reported.
        try {
            response.toDomain()
        } catch (e: ConvertException.Dorranex.RegisterMyMrError) {
            // Report the conversion failure before passing it on
            ErrorCallbackHolder.errorCallback?.invoke(e)
            AppLog.error(e)
            throw e
        }
    }

    override suspend fun registerMr(
        mrId: String,
        bodyId: String?,
        parameter: ProjectPerformanceParameter
    ): Result<DorranexRegisterResponse> = tryComplete {
        // Unlike registerMyMr, this call sends a fixed "yes" argument.
        val response = dorranexService.registerMr(
            mrId,
            bodyId,
            "yes",
            parameter.pageContext,
            parameter.mkep
        )
        // Only RegisterMrError is reported and logged here, in the same way as in registerMyMr.
        try {
            response.toDomain()
        } catch (e: ConvertException.Dorranex.RegisterMrError) {
            // Report the conversion failure before passing it on
            ErrorCallbackHolder.errorCallback?.invoke(e)
            AppLog.error(e)
            throw e
        }
    }

    /**
     * The key is Unit, so this cache holds a single entry for the whole category list.
     */
    private val getAllCategoriesStore by createCache<Unit, List<DorranexCategory>> {
        dorranexService.getAllCategoryMessages().categories.map { it.toModel() }
    }

    override suspend fun getAllCategories(): Result<List<DorranexCategory>> = tryComplete {
        getAllCategoriesStore.fresh(Unit)
    }

    override suspend fun registerAllMr(
        list: List<DorranexMrId>,
        parameter: ProjectPerformanceParameter
    ): Result<List<String>> = tryComplete {
        // Unwraps the ids to plain strings. The result is the registeredMrIds list taken from the
        // response.
        val mrIds = list.map { it.value }
        dorranexService.registerAllMr(
            mrIds,
            parameter.pageContext,
            parameter.mkep,
            true
        ).registeredMrIds
    }

    override suspend fun updateCategoriesCache(categories: List<DorranexCategory>) {
        // The clear runs outside the try, so an error from it reaches the caller. An error from
        // the write that follows is only logged.
        clearCategories()
        try {
            cacheStorage.dataStore.edit { pref ->
                val key = stringPreferencesKey(CacheStorage.Key.DorranexCategories.name)
                // The whole list is written under one string key as JSON and replaces the earlier
                // value.
                pref[key] = Json.encodeToString(categories)
            }
        } catch (e: Exception) {
            AppLog.error(e)
        }
    }

    override suspend fun getCategoriesCache(): List<DorranexCategory>? {
        return try {
            // first() reads the current preferences once rather than observing later changes. When
            // the key is absent, decoding is skipped and null is returned.
            cacheStorage.dataStore.data.map { pref ->
                val key = stringPreferencesKey(CacheStorage.Key.DorranexCategories.name)
                pref[key]
            }.first()?.let { str ->
                Json.decodeFromString<List<DorranexCategory>?>(str)
            }
        } catch (e: Exception) {
            // Read and decode errors are logged and also give null, so callers see the same result
            // for a missing list and an unreadable one.
            AppLog.error(e)
            null
        }
    }

    override suspend fun clearCategories() {
        cacheStorage.delete(CacheStorage.Key.DorranexCategories)
    }

    // Wraps a call into a Result; coroutine cancellation is passed through
    private inline fun <T> tryComplete(block: () -> T): Result<T> = try {
        Result.Success(block())
    } catch (e: CancellationException) {
        // This catch must come before the Throwable catch, or cancellation would be swallowed and
        // returned as a Failure.
        throw e
    } catch (e: Throwable) {
        // Every other error, including Errors as well as Exceptions, is mapped through
        // toAppException.
        Result.Failure(e.toAppException())
    }

    /**
     * Being a data class gives structural equals and hashCode, which the cache relies on to match
     * keys.
     */
    data class GetMessagesParams(
        val categoryId: DorranexCategoryId,
        val dorranexMessageHeaderId: String?,
        val myDorranexMessageHeaderId: String?
    )

    data class GetMrMessageListParams(
        val mrId: String,
        val receiveTime: String?
    )

    data class GetMyMrMessageListParams(
        val mrId: String,
        val myDorranexMessageHeaderId: String?
    )

    /**
     * The key includes the whole parameter, so how ProjectPerformanceParameter defines equality
     * decides whether two calls share an entry.
     */
    data class GetMrMessageParams(
        val type: DorranexMessageType,
        val mrId: String,
        val bodyId: String,
        val parameter: ProjectPerformanceParameter
    )

    data class GetMyMrMessageParams(
        val type: DorranexMessageType,
        val bodyId: String,
        val parameter: ProjectPerformanceParameter
    )
}
