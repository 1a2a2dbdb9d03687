/*
 * Serves one-point-detail data: a category list stored as JSON in a DataStore preference, and
 * remote reads that pass through createCache stores keyed by their request values. Each network
 * getter looks up its store inside a try block. It rethrows CancellationException and turns any
 * other throwable into Result.Failure through toAppException, so callers get a Result instead of
 * an exception. The two category-cache methods log failures instead of throwing them. markAllRead
 * asks cacheStorage to delete the same key that the cache reader and writer use.
 */
package com.m3.app.android.infra.repository

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.api.OnePointService
import app.core.createCache
import app.core.toAppException
import errors.ErrorCallbackHolder
import app.onepointdetail.model.OnePointDetailAdditionalListItems
import app.onepointdetail.model.OnePointDetailDetailItem
import app.onepointdetail.model.OnePointDetailReadStatus
import app.tracking.keys.TrackingKey
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.customizearea.OnePointDetailEnqueteBanner
import com.m3.app.android.domain.onepointdetail.OnePointDetailRepository
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategory
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategoryId
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailEDetailId
import com.m3.app.android.infra.api.ConvertException
import com.m3.app.android.infra.local.CacheStorage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import logging.AppLog
import org.mobilenativefoundation.store.store5.impl.extensions.get
import java.util.concurrent.CancellationException

internal class OnePointDetailRepositoryImpl(
	private val onePointDetailService: OnePointService,
	private val cacheStorage: CacheStorage,
) : OnePointDetailRepository {
	/**
	 * Takes a single snapshot of the preferences with first(), and returns null when the key is
	 * absent. The nullable list serializer also maps a stored JSON null to null. A read or decode
	 * error is logged and gives null rather than propagating.
	 */
	override suspend fun getCategoriesCache(): List<OnePointDetailCategory>? {
		val key = CacheStorage.Key.OnePointDetailCategories
		return try {
			val json =
				cacheStorage.dataStore.data
					.map { it[stringPreferencesKey(name = key.name)] }
					.first() ?: return null
			Json.decodeFromString(
				deserializer = ListSerializer(OnePointDetailCategory.serializer()).nullable,
				string = json,
			)
		} catch (e: Exception) {
			AppLog.error(e)
			null
		}
	}

	/**
	 * Replaces the stored list as a whole, inside one edit transaction. A failed write is only
	 * logged, so the caller cannot tell it from a successful one.
	 */
	override suspend fun updateCategoriesCache(details: List<OnePointDetailCategory>) {
		val key = CacheStorage.Key.OnePointDetailCategories
		try {
			cacheStorage.dataStore.edit { datastore ->
				datastore[stringPreferencesKey(name = key.name)] =
					Json.encodeToString(ListSerializer(OnePointDetailCategory.serializer()), details)
			}
		} catch (e: Exception) {
			AppLog.error(e)
		}
	}

	/**
	 * Uses the same key as getCategoriesCache and updateCategoriesCache, so it acts on the list
	 * those two read and write.
	 */
	override suspend fun markAllRead() {
		val key = CacheStorage.Key.OnePointDetailCategories
		cacheStorage.delete(key = key)
	}

	override suspend fun getAllCategories(): Result<List<OnePointDetailCategory>> {
		return try {
			// Unit is the only possible key, so every call looks up the same single entry holding
			// all categories.
			Result.Success(getAllCategoriesStore.get(key = Unit))
		} catch (e: CancellationException) {
			throw e
		} catch (e: Throwable) {
			Result.Failure(e.toAppException())
		}
	}

	override suspend fun getEnqueteBanner(
		eDetailId: OnePointDetailEDetailId,
		trackingKey: TrackingKey,
	): Result<OnePointDetailEnqueteBanner> {
		return try {
			Result.Success(
				getEnqueteBannerStore.get(
					key = eDetailId to trackingKey,
				),
			)
		} catch (e: CancellationException) {
			throw e
		} catch (e: Throwable) {
			Result.Failure(e.toAppException())
		}
	}

	override suspend fun getAdditionalListItems(
		categoryId: OnePointDetailCategoryId,
		eDetailId: OnePointDetailEDetailId,
	): Result<OnePointDetailAdditionalListItems> {
		return try {
			// The last detail id is part of the key, so paging from different positions in one
			// category is stored separately.
			Result.Success(getCategoryStore.get(key = GetCategoryParams(categoryId, eDetailId)))
		} catch (e: CancellationException) {
			throw e
		} catch (e: Throwable) {
			Result.Failure(e.toAppException())
		}
	}

	override suspend fun getDetailItem(
		eDetailId: OnePointDetailEDetailId,
		parameter: ProjectPerformanceParameter,
	): Result<OnePointDetailDetailItem> {
		return try {
			Result.Success(
				getDetailItemStore.get(
					key = GetDetailItemParams(eDetailId, parameter),
				),
			)
		} catch (e: CancellationException) {
			throw e
		} catch (e: Throwable) {
			Result.Failure(e.toAppException())
		}
	}

	/**
	 * Calls the service directly, with no store, so every call makes a new request. The response
	 * counts are copied unchanged into the domain model.
	 */
	override suspend fun getReadStatus(): Result<OnePointDetailReadStatus> =
		try {
			onePointDetailService.getSpReadStatus()
				.let { readStatus ->
					Result.Success(
						OnePointDetailReadStatus(
							readCount = readStatus.opdReadCount,
							totalCount = readStatus.opdTotalCount,
						),
					)
				}
		} catch (e: CancellationException) {
			throw e
		} catch (e: Throwable) {
			Result.Failure(e.toAppException())
		}

	/**
	 * As a data class it compares and hashes by value, so equal parameters map to the same store
	 * entry.
	 */
	data class GetCategoryParams(
		val categoryId: OnePointDetailCategoryId,
		val eDetailId: OnePointDetailEDetailId,
	)

	private val getAllCategoriesStore by
		createCache<Unit, List<OnePointDetailCategory>> { _ ->
			/* 全カテゴリ取得 ****/
			onePointDetailService.getAll()
				.categories
				.map { it.toDomainModel() }
		}

	/**
	 * A null response becomes an IllegalStateException through error(), which
	 * getAdditionalListItems reports as a Failure. Only items and readableMore are kept from the
	 * converted category.
	 */
	private val getCategoryStore by
		createCache<GetCategoryParams, OnePointDetailAdditionalListItems> { param ->
			/* カテゴリ詳細取得 ****/
			(onePointDetailService.getCategory(categoryId = param.categoryId.value, lastDetailId = param.eDetailId.value)
				?: error("empty category response"))
				.category
				.toDomainModel()
				.let { OnePointDetailAdditionalListItems(items = it.items, readableMore = it.readableMore) }
		}

	data class GetDetailItemParams(
		val eDetailId: OnePointDetailEDetailId,
		val projectPerformanceParameter: ProjectPerformanceParameter,
	)

	/**
	 * The cache key includes the whole ProjectPerformanceParameter, so the same detail requested
	 * with a different mkep, page context or display site is fetched and cached
	 * separately.
	 */
	private val getDetailItemStore by
		createCache<GetDetailItemParams, OnePointDetailDetailItem> { param ->
			onePointDetailService.getDetail(
				detailId = param.eDetailId.value,
				pageContext = param.projectPerformanceParameter.pageContext,
				mkepCookie = param.projectPerformanceParameter.mkep,
				displaySiteCookie = param.projectPerformanceParameter.displaySite,
			)
				.detail
				.let {
					// Both point values are wrapped as ActionPoint; the remaining fields are
					// copied unchanged.
					OnePointDetailDetailItem(
						id = it.id,
						title = it.title,
						clientName = it.clientName,
						openPoint = Point.ActionPoint(it.openPoint),
						contentsPoint = Point.ActionPoint(it.contentsPoint),
						thumbnailUrl = it.thumbnailUrl,
						detailUrl = it.detailUrl,
						startTime = it.startTime,
					)
				}
		}

	/**
	 * A null response fails this lookup through error(), which getEnqueteBanner then returns as a
	 * Failure.
	 */
	private val getEnqueteBannerStore by
		createCache<Pair<OnePointDetailEDetailId, TrackingKey>, OnePointDetailEnqueteBanner> { key ->
			val json =
				onePointDetailService.getByNameAdditional(
					detailId = key.first.value,
					from = key.second.value,
				) ?: error("empty enquete banner response")
			try {
				json.toEnqueteBannerModel(eDetailId = key.first.value)
			} catch (expt: ConvertException.OnePointDetail.EnqueteBanner) {
				ErrorCallbackHolder.errorCallback?.invoke(expt)
				AppLog.error(expt)
				throw expt
			}
		}
}
