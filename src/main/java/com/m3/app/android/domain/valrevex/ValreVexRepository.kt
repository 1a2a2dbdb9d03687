/*
 * Declares the data source that the ValreVex action creator and store share: local persistence of
 * the category list, plus remote fetches wrapped in Result.
 */
package com.m3.app.android.domain.valrevex

import app.velnotro.ValreVexAdditionalListItems
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.valrevex.model.ValreVexCategory
import com.m3.app.android.domain.valrevex.model.ValreVexCategoryId

interface ValreVexRepository {
    suspend fun saveCategories(categories: List<ValreVexCategory>)
    /**
     * Null means nothing is saved, and the store then keeps its empty list.
     */
    suspend fun loadSavedCategories(): List<ValreVexCategory>?
    suspend fun clearSavedCategories()

    suspend fun fetchCategories(): Result<List<ValreVexCategory>>
    suspend fun fetchAdditionalListItems(
        categoryId: ValreVexCategoryId,
        pageNum: Int
    ): Result<ValreVexAdditionalListItems>
}
