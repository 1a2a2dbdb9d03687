/*
 * Declares suspending operations that save, load and clear stored clinic categories, and fetch all
 * of them wrapped in a Result.
 */
package com.m3.app.android.domain.clinic

import app.clinic.ClinicCategory
import com.m3.app.android.domain.common.Result

interface ClinicRepository {
    suspend fun saveCategories(categories: List<ClinicCategory>)
    suspend fun loadCategories() : List<ClinicCategory>?
    suspend fun clearCategories()
    suspend fun fetchAllCategories() : Result<List<ClinicCategory>>
}
