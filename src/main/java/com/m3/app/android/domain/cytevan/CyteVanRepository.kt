package com.m3.app.android.domain.cytevan

import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.cytevan.model.CyteVanPrize
import app.cytevan.CyteVanAccumulateActionPointItem
import app.cytevan.CyteVanM3PointStatus
import app.cytevan.CyteVanPrizeCategoryGroup
import app.cytevan.CyteVanSpecialFeature
import app.cytevan.CyteVanStatusUpActionPointStatus

/**
 * Every fetch returns null when nothing is available, and callers then keep their current state.
 */
interface CyteVanRepository {
    // 上位カテゴリ
    suspend fun fetchM3PointStatus(): CyteVanM3PointStatus?
    
    suspend fun fetchStatusUpActionPointStatus(): CyteVanStatusUpActionPointStatus?
    
    suspend fun fetchOwnedActionPoint(): Point.ActionPoint?
    
    suspend fun fetchAccumulateActionPointItems(): List<CyteVanAccumulateActionPointItem>?
    
    suspend fun fetchPickupPrizes(): List<CyteVanPrize>?
    
    // ポイント交換先カテゴリ
    suspend fun fetchRecentlyExchangedPrizes(): List<CyteVanPrize>?
    
    suspend fun fetchSpecialFeatures(): List<CyteVanSpecialFeature>?
    
    suspend fun fetchPrizeCategoryGroups(): List<CyteVanPrizeCategoryGroup>?
    
    suspend fun savePickupPrizes(prizes: List<CyteVanPrize>)
    
    /**
     * Called on logout to drop everything stored, including the saved pickup prizes.
     */
    suspend fun clear()
    
    suspend fun fetchPointStatus(): PointStatus?
}
