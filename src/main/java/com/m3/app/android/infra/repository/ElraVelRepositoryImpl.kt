/*
 * Serves ElraVel categories, article pages and article details from ElraVelApi through caches
 * built by createCache, each keyed by its request parameters. Each public getter wraps its cache
 * lookup in a Result: coroutine cancellation is rethrown, and any other throwable becomes a
 * Result.Failure via toAppException. A category list can also be saved to and read from
 * CacheStorage, separately from the API-backed category cache.
 */
package com.m3.app.android.infra.repository

import app.api.ElraVelApi
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.elravel.ElraVelRepository
import com.m3.app.android.domain.elravel.model.ElraVelArticleId
import com.m3.app.android.domain.elravel.model.ElraVelCategory
import com.m3.app.android.domain.elravel.model.ElraVelCategoryId
import com.m3.app.android.infra.local.CacheStorage
import app.core.createCache
import app.core.toAppException
import elravel.model.ElraVelAdditionalListItems
import elravel.model.ElraVelDetailItem
import org.mobilenativefoundation.store.store5.impl.extensions.get
import java.util.concurrent.CancellationException

internal class ElraVelRepositoryImpl(
	private val elraVelService: ElraVelApi,
	private val cacheStorage: CacheStorage,
) : ElraVelRepository {

	private val getAllCategoriesStore by createCache { _: Unit ->
		elraVelService.fetchAll().categories.map { it.toModel() }
	}

	/**
	 * Each category and page pair is its own cache key, so page 2 of a category is loaded
	 * independently of page 1.
	 */
	private val getArticlesStore by createCache { params: GetArticlesParams ->
		elraVelService.fetchArticles(params.categoryId.value, params.page).toModel().run {
			ElraVelAdditionalListItems(
				items = items,
				readableMore = readableMore,
			)
		}
	}

	private val getArticleStore by createCache { params: GetArticleParams ->
		elraVelService.fetchArticle(params.articleId).run {
			// A null content becomes an empty string, and uid is wrapped as the ElraVelArticleId;
			// the other fields are copied as returned.
			ElraVelDetailItem(
				id = ElraVelArticleId(uid),
				url = url,
				title = title,
				content = content.orEmpty(),
				labelName = labelName,
				thumbnailUrl = thumbnailUrl,
				updatedAt = updatedAt,
				authorName = authorName,
				authorImageUrl = authorImageUrl,
			)
		}
	}

	override suspend fun saveCategories(categories: List<ElraVelCategory>) {
		// Deletes whatever is stored under the categories key before saving the new list.
		clearCategories()
		cacheStorage.save(CacheStorage.Key.ElraVelCategories, categories)
	}

	override suspend fun fetchCategories(): List<ElraVelCategory>? {
		return cacheStorage.get<List<ElraVelCategory>>(CacheStorage.Key.ElraVelCategories)
	}

	override suspend fun clearCategories() {
		cacheStorage.delete(CacheStorage.Key.ElraVelCategories)
	}

	override suspend fun getCategories(): Result<List<ElraVelCategory>> = try {
		Result.Success(getAllCategoriesStore.get(Unit))
	} catch (e: CancellationException) {
		throw e
	} catch (e: Throwable) {
		Result.Failure(e.toAppException())
	}

	override suspend fun fetchPage(
		categoryId: ElraVelCategoryId,
		page: Int,
	): Result<ElraVelAdditionalListItems> = try {
		Result.Success(
			getArticlesStore
				.get(
					GetArticlesParams(
						categoryId = categoryId,
						page = page,
					),
				),
		)
	} catch (e: CancellationException) {
		throw e
	} catch (e: Throwable) {
		Result.Failure(e.toAppException())
	}

	override suspend fun fetchArticle(
		articleId: ElraVelArticleId,
	): Result<ElraVelDetailItem> = try {
		Result.Success(
			getArticleStore
				.get(
					GetArticleParams(
						articleId = articleId.value,
					),
				),
		)
	} catch (e: CancellationException) {
		throw e
	} catch (e: Throwable) {
		Result.Failure(e.toAppException())
	}

	/**
	 * As data classes, equal parameter values compare equal, which lets the caches treat repeated
	 * requests as the same key.
	 */
	private data class GetArticleParams(
		val articleId: String,
	)

	private data class GetArticlesParams(
		val categoryId: ElraVelCategoryId,
		val page: Int,
	)
}
