package com.m3.app.android.domain.onepointdetail

import app.onepointdetail.model.OnePointDetailAdditionalListItems
import app.onepointdetail.model.OnePointDetailDetailItem
import app.onepointdetail.model.OnePointDetailReadStatus
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.customizearea.OnePointDetailEnqueteBanner
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategory
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategoryId
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailEDetailId
import app.tracking.keys.TrackingKey

/**
 * Each call suspends and reports its outcome through Result rather than throwing, except
 * markAllRead and updateDetails, which return nothing, and fetchCategories (the cached list, null
 * when none).
 */
interface OnePointDetailRepository {
    suspend fun refresh(): Result<OnePointDetailReadStatus>
    suspend fun fetchCategories(): List<OnePointDetailCategory>?
    suspend fun fetchListByCategory(
        category: OnePointDetailCategoryId,
        page: OnePointDetailEDetailId,
    ): Result<OnePointDetailAdditionalListItems>
    suspend fun fetchSummary(): Result<List<OnePointDetailCategory>>
    /**
     * Takes a TrackingKey, while fetchPerformance below takes a ProjectPerformanceParameter for
     * the same eDetailId.
     */
    suspend fun fetchDetail(
        eDetailId: OnePointDetailEDetailId,
        projectKey: TrackingKey,
    ): Result<OnePointDetailEnqueteBanner>
    suspend fun markAllRead()
    suspend fun updateDetails(
        details: List<OnePointDetailCategory>,
    )
    suspend fun fetchPerformance(
        eDetailId: OnePointDetailEDetailId,
        projectKey: ProjectPerformanceParameter,
    ): Result<OnePointDetailDetailItem>
}
