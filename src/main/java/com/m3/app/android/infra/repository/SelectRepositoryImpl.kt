/*
 * Implements the select repository on two sources: getCategories fetches categories from
 * SelectService through a cache built by createCache and maps them into domain models, while
 * updateCategories, clearCategories and loadCategories manage a separate copy under one
 * CacheStorage key. loadCategories reads that copy back by decoding a JSON string.
 */
package com.m3.app.android.infra.repository

import app.api.SelectService
import app.core.createCache
import app.core.toAppException
import app.select.model.SelectCategory
import app.select.model.SelectContentId
import app.select.model.SelectCategoryId
import app.select.model.SelectListItem
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.select.SelectRepository
import com.m3.app.android.infra.local.CacheStorage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import logging.AppLog
import org.mobilenativefoundation.store.store5.impl.extensions.get

class SelectRepositoryImpl(
    private val selectService: SelectService,
    private val cacheStorage: CacheStorage
): SelectRepository {

    override suspend fun updateCategories(categories: List<SelectCategory>) {
        // The old cache is dropped before the new list is written
        clearCategories()
        try {
            cacheStorage.save(CacheStorage.Key.SelectCategories, categories)
        } catch (e: Exception) {
            AppLog.error(e)
        }
    }

    override suspend fun clearCategories() {
        cacheStorage.delete(CacheStorage.Key.SelectCategories)
    }

    override suspend fun loadCategories(): List<SelectCategory>? {
        return try {
            // first() takes the current stored value. Nothing stored gives null without decoding,
            // and both storage and decode errors are logged and also yield null.
            cacheStorage.getOrNull(CacheStorage.Key.SelectCategories).first()?.let {
                Json.decodeFromString(
                    kotlinx.serialization.builtins.ListSerializer(SelectCategory.serializer()).nullable,
                    it
                )
            }
        } catch (e: Exception) {
            AppLog.error(e)
            null
        }
    }

    override suspend fun getCategories(): Result<List<SelectCategory>> {
        // runCatching also catches CancellationException, which is why the failure branch rethrows
        // it.
        return runCatching {
            allCategoriesStore.get(Unit)
        }.map {
            Result.Success(it)
        }.getOrElse {
            // Cancellation is passed on instead of being turned into a failure
            if (it is CancellationException) throw it
            Result.Failure(it.toAppException())
        }
    }

    /**
     * The key is always Unit, so the whole category list is cached as one entry.
     */
    private val allCategoriesStore by createCache { _: Unit ->
        selectService.getAll().categories.map { category ->
            SelectCategory(
                id = if (category.id == 0) {
                    SelectCategoryId.Unspecified
                } else {
                    SelectCategoryId.UnKnown(category.id)
                },
                name = category.name,
                    shortName = category.shortName,
                readableMore = category.readableMore,
                items = category.contents.map {
                    // The service field icon maps to iconUrl and url maps to detailUrl.
                    SelectListItem(
                        id = SelectContentId(it.id),
                        title = it.title,
                        iconUrl = it.icon,
                        detailUrl = it.url,
                        note = it.note,
                        tag = it.tag,
                    )
                }
            )
        }
    }
}
