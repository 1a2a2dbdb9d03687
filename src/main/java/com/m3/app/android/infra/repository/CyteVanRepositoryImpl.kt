/*
 * Wraps the CyteVan service calls in cached stores and exposes each as a suspend fetch that
 * returns a Result instead of throwing. Each store is built with createCache from a Unit-keyed
 * lambda that calls one service method and maps the response into domain types. The fetch methods
 * call fresh on their store, rethrow cancellation, and turn any other error into Result.Failure
 * through toAppException. The pickup prize list can also be kept as JSON text in the preferences
 * DataStore held by CacheStorage, read back later, and removed by clear.
 */
package com.m3.app.android.infra.repository

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.api.CyteVanService
import app.core.createCache
import app.core.toAppException
import app.cytevan.CyteVanAccumulateActionPointItem
import app.cytevan.CyteVanM3PointStatus
import app.cytevan.CyteVanPrizeCategory
import app.cytevan.CyteVanPrizeCategoryGroup
import app.cytevan.CyteVanSpecialFeature
import app.cytevan.CyteVanStatusUpActionPointStatus
import app.cytevan.api.CyteVanAccumulateActionCampaignJsonAdapter
import app.cytevan.api.CyteVanItemKindJsonAdapter
import app.cytevan.api.CyteVanPrizeJsonAdapter
import app.cytevan.api.PrizeCategoryGroupJsonSerializer
import errors.ErrorCallbackHolder
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.cytevan.CyteVanRepository
import com.m3.app.android.domain.cytevan.model.CyteVanAccumulateActionPointId
import com.m3.app.android.domain.cytevan.model.CyteVanPrize
import com.m3.app.android.domain.cytevan.model.CyteVanPrizeCategoryId
import com.m3.app.android.domain.cytevan.model.CyteVanPrizeId
import com.m3.app.android.domain.cytevan.model.CyteVanSpecialFeatureId
import com.m3.app.android.infra.api.ConvertException
import com.m3.app.android.infra.api.json as appJson
import com.m3.app.android.infra.local.CacheStorage
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import logging.AppLog
import org.mobilenativefoundation.store.store5.impl.extensions.fresh

/**
 * Each store property is created lazily through delegation, so its lambda runs only when the
 * matching fetch method calls fresh.
 */
internal class CyteVanRepositoryImpl(
    private val cyteVanService: CyteVanService,
    private val cacheStorage: CacheStorage
) : CyteVanRepository {
    // M3ポイント情報
    private val getM3PointStatusStore by createCache { _: Unit ->
        val response = cyteVanService.getM3Point()
        // The expiry date is taken one day before the service's expiredAt. The day is subtracted
        // before toLocalDate drops the time, so an expiry at the start of the 10th gives the 9th.
        // pointWithExpiration stays null when the response has no expiration block.
        CyteVanM3PointStatus(
            point = Point.M3Point(value = response.point),
            pointWithExpiration = response.expiration?.let { response ->
                // 失効日時の前日を有効期限とする
                Point.M3PointWithExpiration(
                    response.totalPoint,
                    response.expiredAt.minusDays(1).toLocalDate()
                )
            }
        )
    }

    // 所有アクションポイント取得
    private val getOwnedActionPointStore by createCache { _: Unit ->
        val response = cyteVanService.getAction()
        // Only the action point count is kept from the response.
        Point.ActionPoint(value = response.actionPoint)
    }

    // ステータスアップ情報
    private val getStatusUpActionPointStatusStore by createCache { _: Unit ->
        val response = cyteVanService.getMemberStatus()
        try {
            CyteVanStatusUpActionPointStatus(
                response.currentStatus?.toDomain(),
                response.nextStatus?.toDomain(),
                response.statusUpProperty?.toDomain()
            )
        } catch (e: ConvertException.CyteVan.MonthlyMemberStatus) {
            // The callback runs only when one is registered. After logging, the exception is
            // rethrown so the store fails and the caller still receives Result.Failure.
            ErrorCallbackHolder.errorCallback?.invoke(e)
            AppLog.error(e)
            throw e
        }
    }

    // ピックアップ商品取得
    private val getPickupPrizesStore by createCache { _: Unit ->
        appJson.decodeFromString(CyteVanPrizeJsonAdapter, cyteVanService.getPickupPrizes().toString()).map {
            // The service response is turned to text with toString and decoded with the adapter
            // into a list. Each entry becomes a domain prize with its exchange cost wrapped as an
            // M3 point. The same mapping is used for recently exchanged prizes.
            CyteVanPrize(
                CyteVanPrizeId(it.id),
                it.pictureUrl,
                it.name,
                it.exchangeable,
                Point.M3Point(value = it.exchangeM3Point),
                it.url
            )
        }
    }

    // アクションポイント獲得アクション取得
    private val getAccumulateActionItemsStore by createCache { _: Unit ->
        appJson.decodeFromString(
            CyteVanAccumulateActionCampaignJsonAdapter,
            cyteVanService.getAccumulateActions().toString()
        ).map {
            // The entry order follows the decoded list.
            CyteVanAccumulateActionPointItem(
                CyteVanAccumulateActionPointId(it.id),
                it.title,
                it.supplement,
                it.button,
                // 空文字はnullとして扱う
                it.extra.takeUnless { note -> note.isNullOrEmpty() },
                it.url
            )
        }
    }

    // 最近交換された商品の取得
    private val getRecentlyExchangedPrizesStore by createCache { _: Unit ->
        appJson.decodeFromString(CyteVanPrizeJsonAdapter, cyteVanService.getRecentExchangePrizes().toString()).map {
            // Same field mapping as the pickup prizes, but decoded from the recent-exchange
            // response.
            CyteVanPrize(
                CyteVanPrizeId(it.id),
                it.pictureUrl,
                it.name,
                it.exchangeable,
                Point.M3Point(value = it.exchangeM3Point),
                it.url
            )
        }
    }

    // 特集の取得
    private val getSpecialFeaturesStore by createCache { _: Unit ->
        appJson.decodeFromString(CyteVanItemKindJsonAdapter, cyteVanService.getItemKindSpecials().toString()).map {
            // Each decoded item maps one to one to a special feature, with its id wrapped in the
            // typed id class.
            CyteVanSpecialFeature(CyteVanSpecialFeatureId(it.id), it.imageUrl, it.name, it.categoryLinkUrl)
        }
    }

    // 商品カテゴリグループ一覧
    private val getPrizeCategoryGroupsStore by createCache { _: Unit ->
        appJson.decodeFromString(PrizeCategoryGroupJsonSerializer, cyteVanService.getPrizeCategoryGroups().toString()).map { group ->
            CyteVanPrizeCategoryGroup(
                group.name,
                ArrayList(group.prizeCategories.map { category ->
                    CyteVanPrizeCategory(
                        CyteVanPrizeCategoryId(category.id),
                        category.pictogramUrl,
                        category.name,
                        category.categoryLinkUrl
                    )
                })
            )
        }
    }

    /**
     * Store5's fresh skips any cached value and runs the fetcher lambda every time.
     * CancellationException is rethrown before the Throwable catch, because otherwise coroutine
     * cancellation would be reported as an ordinary Result.Failure. The same pattern is repeated
     * in every fetch method below.
     */
    override suspend fun fetchRecentlyExchangedPrizes(): Result<List<CyteVanPrize>> {
        return try {
            Result.Success(getRecentlyExchangedPrizesStore.fresh(Unit))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }

    override suspend fun fetchSpecialFeatures(): Result<List<CyteVanSpecialFeature>> {
        return try {
            Result.Success(getSpecialFeaturesStore.fresh(Unit))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }

    /**
     * A conversion error from the status store arrives here only after it has already been
     * reported to the callback and logged.
     */
    override suspend fun fetchStatusUpActionPointStatus(): Result<CyteVanStatusUpActionPointStatus> {
        return try {
            Result.Success(getStatusUpActionPointStatusStore.fresh(Unit))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }

    override suspend fun fetchAccumulateActionPointItems(): Result<List<CyteVanAccumulateActionPointItem>> {
        return try {
            Result.Success(getAccumulateActionItemsStore.fresh(Unit))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }

    override suspend fun fetchPrizeCategoryGroups(): Result<List<CyteVanPrizeCategoryGroup>> {
        return try {
            Result.Success(getPrizeCategoryGroupsStore.fresh(Unit))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }

    /**
     * Fails when the service call throws. A missing expiration block does not cause a failure.
     */
    override suspend fun fetchM3PointStatus(): Result<CyteVanM3PointStatus> {
        return try {
            Result.Success(getM3PointStatusStore.fresh(Unit))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }

    /**
     * Returns only the action point value that getAction reports.
     */
    override suspend fun fetchOwnedActionPoint(): Result<Point.ActionPoint> {
        return try {
            Result.Success(getOwnedActionPointStore.fresh(Unit))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }

    /**
     * Does not write the result to the DataStore cache. Callers that want it persisted must call
     * savePickupPrizes themselves.
     */
    override suspend fun fetchPickupPrizes(): Result<List<CyteVanPrize>> {
        return try {
            Result.Success(getPickupPrizesStore.fresh(Unit))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }

    /**
     * Reads only the first value emitted by the DataStore flow. Returns null in three cases: the
     * key is absent, the stored text decodes to null, or reading or decoding throws, in which case
     * the error is logged.
     */
    override suspend fun getPickupPrizesCache(): List<CyteVanPrize>? {
        val key = CacheStorage.Key.CyteVanPickupPrizes
        return try {
            val value = cacheStorage.dataStore.data
                .map { it[stringPreferencesKey(key.name)] }
                .firstOrNull()
                ?: return null
            // This uses plain Json rather than appJson, matching the encoder in savePickupPrizes.
            // The two must stay in step or stored data will fail to decode. The nullable
            // serializer lets the stored text null come back as null.
            Json.decodeFromString(ListSerializer(CyteVanPrize.serializer()).nullable, value)
        } catch (e: Exception) {
            AppLog.error(e)
            null
        }
    }

    /**
     * Write failures are logged and swallowed, so the caller cannot tell whether the list was
     * stored.
     */
    override suspend fun savePickupPrizes(prizes: List<CyteVanPrize>) {
        val key = CacheStorage.Key.CyteVanPickupPrizes
        try {
            cacheStorage.dataStore.edit {
                // The preference key string is the enum-style name of the CacheStorage key, which
                // is the same one getPickupPrizesCache reads.
                it[stringPreferencesKey(key.name)] = Json.encodeToString(ListSerializer(CyteVanPrize.serializer()), prizes)
            }
        } catch (e: Exception) {
            AppLog.error(e)
        }
    }

    override suspend fun clear() {
        // Removes only the persisted pickup prize entry. The in-memory stores built by createCache
        // are not touched here.
        cacheStorage.delete(CacheStorage.Key.CyteVanPickupPrizes)
    }
}
