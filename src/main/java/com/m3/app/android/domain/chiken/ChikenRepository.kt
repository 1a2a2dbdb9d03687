/*
 * Declares suspending operations to update, refresh, clear and fetch categories; only
 * fetchAllCategories returns a Result.
 */
package com.m3.app.android.domain.chiken

import com.m3.app.android.domain.chiken.model.ChikenCategory
import com.m3.app.android.domain.common.Result

interface ChikenRepository {
    suspend fun updateCategories(categories: List<ChikenCategory>)
    suspend fun refreshCategories()
    suspend fun clearCategories()
    suspend fun fetchAllCategories(): Result<List<ChikenCategory>>
}
