/*
 * Builds recommended items from the top-content API's messages and also keeps a list of items
 * under one CacheStorage key. fetchRecommendedItems reads through a store created by createCache,
 * whose loader converts every message. saveItems, loadItems and clear all use the same
 * CacheStorage key, and save and load log errors instead of throwing. Fetch errors come back as
 * Result.Failure, but cancellation still propagates.
 */
package com.m3.app.android.infra.repository

import app.api.TopContentsApi
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.alrabex.AlraBexRepository
import com.m3.app.android.domain.dorranex.model.DorranexMessageBodyId
import com.m3.app.android.infra.api.ConvertException
import com.m3.app.android.infra.local.CacheStorage
import app.core.createCache
import app.core.toAppException
import alrabex.model.AlraBexRecommendedDorranexItem
import alrabex.model.AlraBexRecommendedItem
import alrabex.model.AlraBexRecommendedOnePointDetailItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import logging.AppLog
import org.mobilenativefoundation.store.store5.impl.extensions.get

internal class AlraBexRepositoryImpl(
    private val cacheStorage: CacheStorage,
    private val topService: TopContentsApi,
) : AlraBexRepository {
    /**
     * The key is always Unit, so the store holds a single entry. If any message has an unknown
     * serviceType, or a null mrName on a Mr-type message, the loader throws and the whole list
     * fails.
     */
    private val getMrfMessagesStore by createCache { _: Unit ->
        topService.getMrfMessages().messages.map {
            // "Mr", "M3Mr" and "MyMr" all map to the Dorranex item, "Opd" maps to the one-point
            // detail item, and anything else throws.
            when (it.serviceType) {
                "Mr", "M3Mr", "MyMr" -> {
                    AlraBexRecommendedDorranexItem(
                        id = DorranexMessageBodyId(it.messageId.toString()),
                        hasRead = it.marked,
                        thumbnailUrl = it.photoUrl,
                        title = it.title,
                        mrName = it.mrName ?: throw ConvertException.AlraBex.RecommendedItem("mrName is null.", it),
                        serviceName = it.serviceName,
                        companyName = it.companyName,
                        action = Point.ActionPoint(it.actionPoint),
                        isAnswered = it.messageType != "NotAnswered",
                        detailUrl = it.url,
                        eopServiceType = it.serviceType,
                        eopMessageType = it.messageType,
                    )
                }
                "Opd" -> {
                    AlraBexRecommendedOnePointDetailItem(
                        id = it.messageId.toInt(),
                        hasRead = it.marked,
                        thumbnailUrl = it.photoUrl,
                        title = it.title,
                        serviceName = it.serviceName,
                        companyName = it.companyName,
                        action = Point.ActionPoint(it.actionPoint),
                        labels = listOfNotNull(
                            if (it.messageLabel == "未回答") null else it.messageLabel,
                            it.countdownLabel,
                        ),
                        isAnswered = it.messageLabel != "未回答",
                        detailUrl = it.url,
                        eopServiceType = it.serviceType,
                        eopMessageType = it.messageType,
                    )
                }
                else -> throw ConvertException.AlraBex.RecommendedItem("Unknown serviceType: ${it.serviceType}", it)
            }
        }
    }

    override suspend fun clear() {
        cacheStorage.delete(CacheStorage.Key.AlraBexRecommendedItems)
    }

    override suspend fun saveItems(items: List<AlraBexRecommendedItem>) {
        try {
            cacheStorage.save(
                key = CacheStorage.Key.AlraBexRecommendedItems,
                value = items,
            )
        } catch (e: Exception) {
            AppLog.e(e)
        }
    }

    /**
     * Returns null both when nothing is stored and when reading or decoding fails, so callers
     * cannot tell the two apart.
     */
    override suspend fun loadItems(): List<AlraBexRecommendedItem>? {
        return try {
            // first() takes only the flow's current value instead of observing later changes.
            cacheStorage.getOrNull(CacheStorage.Key.AlraBexRecommendedItems).first()?.let { strJson ->
                Json.decodeFromString<List<AlraBexRecommendedItem>?>(strJson)
            }
        } catch (e: Exception) {
            AppLog.e(e)
            return null
        }
    }

    override suspend fun fetchRecommendedItems(): Result<List<AlraBexRecommendedItem>> {
        return try {
            Result.Success(getMrfMessagesStore.get(Unit))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }
}
