package com.m3.app.android.domain.fenvozo

import app.fenvozo.summary.FenvoZoBrowsingHistory
import app.fenvozo.summary.FenvoZoMajorTherapeuticClassification
import app.fenvozo.summary.FenvoZoSearchHistory
import app.fenvozo.summary.FenvoZoSearchResult
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.fenvozo.model.FenvoZoCategory
import com.m3.app.android.domain.fenvozo.model.FenvoZoMedicine
import com.m3.app.android.domain.fenvozo.model.FenvoZoTherapeuticClassificationCode

/**
 * Categories, top items, medicine search, therapeutic classifications and the search and browsing
 * histories. Fetches report failure through Result; the category cache read is null when nothing
 * is cached.
 */
interface FenvoZoRepository {
    suspend fun updateCategoriesCache(categories: List<FenvoZoCategory>)

    suspend fun getCategoriesCache(): List<FenvoZoCategory>?

    // キャッシュのクリア
    suspend fun clearCache()

    suspend fun getAllCategories(): Result<List<FenvoZoCategory>>

    suspend fun getSearchHistories(): Result<List<FenvoZoSearchHistory>>

    suspend fun getTopItems(): Result<List<FenvoZoMedicine>>

    suspend fun addSearchHistory(searchHistory: FenvoZoSearchHistory): Result<Unit>

    /**
     * Paging is set by offset and count. A null query or code is passed through unchanged.
     */
    suspend fun search(
        query: String?,
        code: FenvoZoTherapeuticClassificationCode?,
        offset: Int,
        count: Int,
    ): Result<FenvoZoSearchResult>

    suspend fun deleteSearchHistory(searchHistory: FenvoZoSearchHistory): Result<Unit>

    suspend fun getMajorTherapeuticClassifications(): Result<List<FenvoZoMajorTherapeuticClassification>>

    suspend fun addBrowsingHistory(browsingHistory: FenvoZoBrowsingHistory): Result<Unit>

    suspend fun getBrowsingHistories(): Result<List<FenvoZoBrowsingHistory>>
}
