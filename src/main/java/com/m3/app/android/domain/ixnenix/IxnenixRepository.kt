/*
 * Declares the category source that the store and action creator use: loadCategories gives a Flow
 * that the store mirrors into its state, saveCategories takes the updated lists, and the fetch
 * calls return Result for callers to branch on.
 */
package com.m3.app.android.domain.ixnenix

import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.ixnenix.model.IxnenixCategory
import com.m3.app.android.domain.ixnenix.model.IxnenixCategoryId
import kotlinx.coroutines.flow.Flow
import app.ixnenix.IxnenixAdditionalListItems

interface IxnenixRepository {

    suspend fun refreshCategories()
    suspend fun loadCategories(): Flow<List<IxnenixCategory>>
    suspend fun saveCategories(categories: List<IxnenixCategory>)

    suspend fun fetchCategories(): Result<List<IxnenixCategory>>
    /**
     * The action creator calls this with the category's nextPageNum and a pageSize of 20.
     */
    suspend fun fetchCategoryItems(
        categoryId: IxnenixCategoryId,
        pageNum: Int,
        pageSize: Int,
    ): Result<IxnenixAdditionalListItems>
}
