/*
 * Suspending operations to fetch, add, clear and refresh browsing histories, each reporting its
 * outcome as a Result.
 */
package com.m3.app.android.domain.browsinghistory

import com.m3.app.android.domain.common.Result

interface BrowsingHistoryRepository {
    suspend fun fetchHistories(): Result<List<BrowsingHistory>>

    suspend fun addHistory(history: BrowsingHistory): Result<Unit>

    suspend fun clearAll(): Result<Unit>

    suspend fun refreshHistories(): Result<Unit>
}
