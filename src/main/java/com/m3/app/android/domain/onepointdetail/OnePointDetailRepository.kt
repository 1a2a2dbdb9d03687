package com.m3.app.android.domain.onepointdetail

import app.result.Resource

import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategory
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategoryId
import app.tracking.keys.TrackingKey

/**
 * Each call suspends and reports its outcome through Resource rather than throwing, except
 * markAllRead, which returns nothing.
 */
interface OnePointDetailRepository {
    suspend fun refresh(): Resource<List<OnePointDetailCategory>>
    suspend fun fetchCategories(): Resource<List<OnePointDetailCategory>>
    suspend fun fetchListByCategory(
        category: OnePointDetailCategoryId,
        page: Int,
    ): Resource<List<OnePointDetailSummary>>
    suspend fun fetchSummary(): Resource<OnePointDetailSummary>
    /**
     * Takes a TrackingKey, while fetchPerformance below takes a ProjectPerformanceParameter for
     * the same eDetailId.
     */
    suspend fun fetchDetail(
        eDetailId: Int,
        projectKey: TrackingKey,
    ): Resource<OnePointDetailDetail>
    suspend fun markAllRead()
    suspend fun updateDetails(
        details: List<OnePointDetailDetail>,
    ): Resource<List<OnePointDetailDetail>>
    suspend fun fetchPerformance(
        eDetailId: Int,
        projectKey: ProjectPerformanceParameter,
    ): Resource<OnePointDetailDetailPerformance>
}
