/*
 * Suspending source of daily-mission data; both calls report success or failure as a Result.
 */
package com.m3.app.android.domain.dailymission

import com.m3.app.android.domain.common.Result
import dailymission.DailyMissionData

interface DailyMissionRepository {
    suspend fun loadItem(): Result<DailyMissionData>

    suspend fun achieveMission(service: String): Result<Unit>
}
