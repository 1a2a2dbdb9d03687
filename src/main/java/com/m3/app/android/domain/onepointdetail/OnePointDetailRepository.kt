package com.m3.app.android.domain.onepointdetail

import app.onepointdetail.model.OnePointDetailAdditionalListItems
import app.onepointdetail.model.OnePointDetailDetailItem
import app.onepointdetail.model.OnePointDetailReadStatus
import app.tracking.keys.TrackingKey
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.customizearea.OnePointDetailEnqueteBanner
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategory
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategoryId
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailEDetailId

/**
 * Each fetch suspends and reports its outcome through Result rather than throwing; the cache
 * calls return nothing or null.
 */
interface OnePointDetailRepository {
    /**
     * Returns null when nothing is cached, so callers keep their current categories.
     */
    suspend fun getCategoriesCache(): List<OnePointDetailCategory>?
    suspend fun updateCategoriesCache(details: List<OnePointDetailCategory>)
    /**
     * Drops the cached categories (used on logout).
     */
    suspend fun markAllRead()
    suspend fun getAllCategories(): Result<List<OnePointDetailCategory>>
    suspend fun getEnqueteBanner(
        eDetailId: OnePointDetailEDetailId,
        trackingKey: TrackingKey,
    ): Result<OnePointDetailEnqueteBanner>
    suspend fun getAdditionalListItems(
        categoryId: OnePointDetailCategoryId,
        eDetailId: OnePointDetailEDetailId,
    ): Result<OnePointDetailAdditionalListItems>
    suspend fun getDetailItem(
        eDetailId: OnePointDetailEDetailId,
        parameter: ProjectPerformanceParameter,
    ): Result<OnePointDetailDetailItem>
    suspend fun getReadStatus(): Result<OnePointDetailReadStatus>
}
