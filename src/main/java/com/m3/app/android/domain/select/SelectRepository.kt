package com.m3.app.android.domain.select

import com.m3.app.android.domain.common.Result
import app.select.model.SelectCategory

/**
 * Only getCategories reports failure through Result; the other calls return nothing to check.
 */
interface SelectRepository {
    suspend fun loadCategories()
    suspend fun getCategories(): Result<List<SelectCategory>>
    suspend fun updateCategories(categories: List<SelectCategory>)
    suspend fun clearCategories()
}
