package com.m3.app.android.domain.diseasecategory

import app.domain.DiseaseCategory

/**
 * Both calls report failure through Result instead of throwing.
 */
interface DiseaseCategoryRepository {
    suspend fun loadCategories(): Result<List<DiseaseCategory>>
    suspend fun saveCategories(categories: List<DiseaseCategory>): Result<Unit>
}
