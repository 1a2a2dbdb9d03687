/*
 * Declares the CyteVan data source as suspend functions, so callers must run them from a
 * coroutine. It covers point status, action points, accumulation items and several prize lists,
 * plus a save for the pickup prize list and a clear.
 */
package com.m3.app.android.domain.cytevan

import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.cytevan.model.CyteVanPrize
import app.cytevan.CyteVanAccumulateActionPointItem
import app.cytevan.CyteVanM3PointStatus
import app.cytevan.CyteVanPrizeCategoryGroup
import app.cytevan.CyteVanSpecialFeature
import app.cytevan.CyteVanStatusUpActionPointStatus

/**
 * Every fetch reports failure through Result instead of throwing; the saved pickup prizes are read
 * back with getPickupPrizesCache, null when nothing is saved.
 */
internal interface CyteVanRepository {
    // 上位カテゴリ
    suspend fun fetchM3PointStatus(): Result<CyteVanM3PointStatus>

    suspend fun fetchStatusUpActionPointStatus(): Result<CyteVanStatusUpActionPointStatus>

    suspend fun fetchOwnedActionPoint(): Result<Point.ActionPoint>

    suspend fun fetchAccumulateActionPointItems(): Result<List<CyteVanAccumulateActionPointItem>>

    /**
     * Returns the same List<CyteVanPrize> type that savePickupPrizes takes, so a successful fetch
     * can be saved unchanged.
     */
    suspend fun fetchPickupPrizes(): Result<List<CyteVanPrize>>

    // ポイント交換先カテゴリ
    suspend fun fetchRecentlyExchangedPrizes(): Result<List<CyteVanPrize>>

    suspend fun fetchSpecialFeatures(): Result<List<CyteVanSpecialFeature>>

    suspend fun fetchPrizeCategoryGroups(): Result<List<CyteVanPrizeCategoryGroup>>

    /**
     * Unlike the fetches, this returns no Result, so a caller gets no failure value from a save.
     */
    suspend fun savePickupPrizes(prizes: List<CyteVanPrize>)

    suspend fun getPickupPrizesCache(): List<CyteVanPrize>?

    suspend fun clear()
}
