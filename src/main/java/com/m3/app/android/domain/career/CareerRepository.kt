/*
 * Declares suspending storage for career categories: a fetch that may fail, a cache read that may
 * be null, a replace and a clear.
 */
package com.m3.app.android.domain.career

import career.model.CareerCategory
import com.m3.app.android.domain.common.Result

interface CareerRepository {
    suspend fun fetchAllCategories(): Result<List<CareerCategory>>

    suspend fun getCategoriesCache(): List<CareerCategory>?

    suspend fun updateCategories(categories: List<CareerCategory>)

    suspend fun clearCategories()
}
