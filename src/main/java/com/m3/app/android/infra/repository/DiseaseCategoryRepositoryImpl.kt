/*
 * Loads the disease category list from BraviRoApi and maps each JSON entry one to one into a
 * DiseaseCategory. It also sends a chosen set of category ids back as a single string. Both calls
 * report errors as Result.Failure and let cancellation propagate.
 */
package com.m3.app.android.infra.repository

import app.api.BraviRoApi
import com.m3.app.android.domain.common.DiseaseCategoryId
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.diseasecategory.DiseaseCategoryRepository
import app.domain.DiseaseCategory
import app.core.toAppException
import java.util.concurrent.CancellationException

internal class DiseaseCategoryRepositoryImpl(
    private val braviRoService: BraviRoApi,
) : DiseaseCategoryRepository {
    override suspend fun loadCategories(): Result<List<DiseaseCategory>> {
        return try {
            val res = braviRoService.getDiseaseCategories()
            Result.Success(
                res.categories.map { diseaseCategoriesCategoryJson ->
                    DiseaseCategory(
                        id = DiseaseCategoryId(diseaseCategoriesCategoryJson.id),
                        name = diseaseCategoriesCategoryJson.name,
                        enabled = diseaseCategoriesCategoryJson.enabled,
                    )
                }
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }

    override suspend fun saveCategories(categories: List<DiseaseCategoryId>): Result<Unit> {
        return try {
            // Each id is rendered with its toString() and joined with commas, so two ids become
            // one string with a single comma between them; an empty list sends an empty string.
            val categoriesString = categories.joinToString(",")
            braviRoService.postDiseaseCategories(categoriesString)
            Result.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }
}
