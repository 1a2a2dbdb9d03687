/*
 * Loads career categories from the career API through a Store-backed cache and maps the returned
 * DTOs into domain models, and separately keeps a list of categories in local CacheStorage.
 * fetchAllCategories always forces a network fetch and wraps the outcome in Result.
 * updateCategories, getCategoriesCache and clearCategories work only on the CacheStorage entry,
 * and the shown code never writes fetched results into it.
 */
package com.m3.app.android.infra.repository

import app.api.CareerApi
import app.core.createCache
import app.core.toAppException
import career.model.CareerCategory
import career.model.CareerCategoryId
import career.model.CareerListItem
import career.model.CareerSection
import com.m3.app.android.domain.career.CareerRepository
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.externalApp.ExternalApp
import com.m3.app.android.infra.local.CacheStorage
import java.util.concurrent.CancellationException
import logging.AppLog
import org.mobilenativefoundation.store.store5.impl.extensions.fresh

internal class CareerRepositoryImpl(
    careerService: CareerApi,
    private val cacheStorage: CacheStorage,
) : CareerRepository {
    /**
     * Keyed by Unit, so the cache holds a single entry for the whole category list.
     */
    private val getAllCategoriesStore by createCache { _: Unit ->
            careerService.getCategories().map { dto ->
                CareerCategory(
                    id =
                        when (dto.id) {
                            // Unmapped ids are kept rather than dropped, e.g. a dto id of 7
                            // becomes UnknownId(rawValue = 7).
                            1 -> CareerCategoryId.ValueOne
                            2 -> CareerCategoryId.ValueTwo
                            else -> CareerCategoryId.UnknownId(rawValue = dto.id)
                        },
                    name = dto.name,
                    shortName = dto.shortName,
                    readableMore = dto.readableMore,
                    sections =
                        dto.sections.map { dto ->
                            CareerSection(
                                title = dto.title,
                                displaySite = dto.displaySite,
                                items =
                                    dto.contents.map { dto ->
                                        val app = when (dto.detailUrl.scheme) {
                                            "m3career" -> ExternalApp.career
                                            "m3mya" -> ExternalApp.ToDoPlus
                                            else -> null
                                        }
                                        // A detailUrl with scheme "m3career" or "m3mya" becomes an
                                        // AppLink, which drops imageUrl and subTitle; every other
                                        // scheme becomes a JobPosition.
                                        if (app != null) {
                                            CareerListItem.AppLink(
                                                title = dto.title,
                                                detailUrl = dto.detailUrl,
                                                app = app,
                                            )
                                        } else {
                                            CareerListItem.JobPosition(
                                                detailUrl = dto.detailUrl,
                                                imageUrl = dto.imageUrl,
                                                title = dto.title,
                                                subTitle = dto.subTitle,
                                            )
                                        }
                                    },
                            )
                        },
                )
            }
        }

    override suspend fun updateCategories(list: List<CareerCategory>) {
        // Deleting before saving means a failed save leaves no entry rather than the previous
        // list; an exception from the delete itself is not caught and reaches the caller.
        clearCategories()
        try {
            cacheStorage.save(key = CacheStorage.Key.CareerCategories, value = list)
        } catch (e: Exception) {
            AppLog.e(e)
        }
    }

    override suspend fun getCategoriesCache(): List<CareerCategory>? {
        return try {
            cacheStorage.get<List<CareerCategory>>(CacheStorage.Key.CareerCategories)
        } catch (e: Exception) {
            AppLog.e(e)
            null
        }
    }

    override suspend fun clearCategories() {
        cacheStorage.delete(CacheStorage.Key.CareerCategories)
    }

    override suspend fun fetchAllCategories(): Result<List<CareerCategory>> {
        return try {
            // fresh skips any cached value and calls the service on every invocation.
            Result.Success(getAllCategoriesStore.fresh(Unit))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }
}
