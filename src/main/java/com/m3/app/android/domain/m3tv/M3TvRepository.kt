/*
 * Declares suspend operations for M3Tv categories: saving, loading and clearing stored categories,
 * and two remote fetches that wrap their outcome in Result.
 */
package com.m3.app.android.domain.m3tv

import app.items.model.M3TvAdditionalListItems
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.m3tv.model.M3TvCategory
import com.m3.app.android.domain.m3tv.model.M3TvCategoryId

interface M3TvRepository {
    suspend fun saveCategories(categories: List<M3TvCategory>)

    suspend fun loadSavedCategories(): List<M3TvCategory>?

    suspend fun clearSavedCategories()

    suspend fun fetchAllCategories(): Result<List<M3TvCategory>>

    /**
     * Paging is driven by offset and limit; M3TvActionCreator always passes a limit of 20.
     */
    suspend fun fetchListItems(
        categoryId: M3TvCategoryId,
        offset: Int,
        limit: Int,
    ): Result<M3TvAdditionalListItems>
}
