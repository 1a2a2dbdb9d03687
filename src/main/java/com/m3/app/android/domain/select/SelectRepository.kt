package com.m3.app.android.domain.select

import com.m3.app.android.domain.common.Result
import app.select.model.SelectCategory

/**
 * Only getCategories reports failure through Result; loadCategories gives the cached list or null,
 * and the other calls return nothing to check.
 */
interface SelectRepository {
    suspend fun loadCategories(): List<SelectCategory>?
    suspend fun getCategories(): Result<List<SelectCategory>>
    suspend fun updateCategories(categories: List<SelectCategory>)
    suspend fun clearCategories()
}
