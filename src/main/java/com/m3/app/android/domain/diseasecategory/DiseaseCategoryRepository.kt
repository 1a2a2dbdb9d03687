/*
 * Declares suspending load and save of disease categories; saving takes only ids, and both wrap
 * outcomes in Result.
 */
package com.m3.app.android.domain.diseasecategory

import app.domain.DiseaseCategory
import com.m3.app.android.domain.common.DiseaseCategoryId
import com.m3.app.android.domain.common.Result

interface DiseaseCategoryRepository {
    suspend fun loadCategories(): Result<List<DiseaseCategory>>
    suspend fun saveCategories(categories: List<DiseaseCategoryId>): Result<Unit>
}
