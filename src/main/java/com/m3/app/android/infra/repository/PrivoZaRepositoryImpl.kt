/*
 * Implements the PrivoZa repository using a remote service, two caches built with createCache, and
 * a DataStore preferences entry. Categories and book pages are fetched through their caches, and
 * each cache's fetcher maps the response to domain models. The two getters wrap the outcome in
 * Result: coroutine cancellation is rethrown and other throwables become Failure via
 * toAppException. Categories can also be saved to DataStore as one JSON string and read back
 * later.
 */
package com.m3.app.android.infra.repository

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.m3.app.android.domain.privoza.PrivoZaRepository
import com.m3.app.android.domain.privoza.model.PrivoZaBookId
import com.m3.app.android.domain.privoza.model.PrivoZaCategory
import com.m3.app.android.domain.privoza.model.PrivoZaCategoryId
import com.m3.app.android.infra.local.CacheStorage
import kotlinx.coroutines.flow.first
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import app.api.PrivoZaService
import org.mobilenativefoundation.store.store5.impl.extensions.get
import java.util.concurrent.CancellationException
import app.core.createCache
import app.core.toAppException
import page.BooksPage
import kotlin.Unit

/**
 * PrivoZa Domain Repository 実装
 * Data Source層を統合し、キャッシュとエラーハンドリングを一元管理
 */
class PrivoZaRepositoryImpl(
  private val service: PrivoZaService,
  private val cacheStorage: CacheStorage // キャッシュ用注入
) : PrivoZaRepository {

  // 全件取得ストア（カテゴリ一覧合算キャッシュ付き）
  private val getAllCategoriesStore by createCache<Unit, List<PrivoZaCategory>> {
    val response = service.getAll()
    response.categories.map { dto ->
      // 0 と予約 ID は固定のオブジェクト、それ以外は ID をそのまま保持する
      val categoryId = if (dto.id != 0) {
        // A nonzero id equal to Standard.value maps to the shared Standard object, while any id
        // that is neither 0 nor Standard.value is kept as Unknown(id).
        if (dto.id != PrivoZaCategoryId.Standard.value) {
          PrivoZaCategoryId.Unknown(dto.id)
        } else {
          PrivoZaCategoryId.Standard
        }
      } else {
        PrivoZaCategoryId.Empty
      }
      PrivoZaCategory(
        categoryId,
        dto.name,
        dto.shortName,
        dto.readableMore,
        dto.books.map { it.toDomain() }
      )
    }
  }

  // 追加取得ストア（beforeBookId + size でキャッシュ）
  private val getAdditionalBooksStore by createCache<GetAdditionalBooksParams, BooksPage> { params ->
    val response = service.getBooks(
      beforeBookId = params.beforeBookId.value,
      count = params.size
    )

    val books = response.books.map { it.toDomain() }
    // BooksPage としてラップして返す
    BooksPage(
      books = books,
      readableMore = response.readableMore
    )
  }

  /**
   * Cache key for the page store; being a data class, two requests with equal beforeBookId and
   * size produce equal keys and can share a cached page.
   */
  data class GetAdditionalBooksParams(val beforeBookId: PrivoZaBookId, val size: Int)

  override suspend fun saveCategories(categories: List<PrivoZaCategory>) {
    try {
      cacheStorage.dataStore.edit { prefs ->
        prefs[stringPreferencesKey(CacheStorage.Key.PrivoZaCategories.name)] =
          Json.encodeToString(ListSerializer(PrivoZaCategory.serializer()), categories)
      }
    } catch (e: Exception) {
      // Write failures are only logged, so callers cannot tell whether the categories were stored.
      logging.AppLog.error(e)
    }
  }

  override suspend fun fetchCategories(): List<PrivoZaCategory>? =
    try {
      val json = cacheStorage.dataStore.data.first()[stringPreferencesKey(CacheStorage.Key.PrivoZaCategories.name)]
      // A missing key means nothing was saved yet, which yields null rather than an empty list.
      if (json == null) {
        null
      } else {
        // The nullable serializer also turns a stored JSON null into null; malformed JSON throws
        // and is logged below.
        Json.decodeFromString(ListSerializer(PrivoZaCategory.serializer()).nullable, json)
      }
    } catch (e: Exception) {
      logging.AppLog.error(e)
      null
    }

  override suspend fun getBooks(
    beforeBookId: PrivoZaBookId,
    size: Int
  ): com.m3.app.android.domain.common.Result<BooksPage> =
    try {
      val data = getAdditionalBooksStore.get(GetAdditionalBooksParams(beforeBookId, size))
      com.m3.app.android.domain.common.Result.Success(data)
    } catch (e: CancellationException) {
      throw e
    } catch (e: Throwable) {
      com.m3.app.android.domain.common.Result.Failure(e.toAppException())
    }

  override suspend fun getAllCategories(): com.m3.app.android.domain.common.Result<List<PrivoZaCategory>> =
    try {
      // Unit is the only key, so every caller shares the one cached category list.
      val data = getAllCategoriesStore.get(Unit)
      com.m3.app.android.domain.common.Result.Success(data)
    } catch (e: CancellationException) {
      throw e
    } catch (e: Throwable) {
      com.m3.app.android.domain.common.Result.Failure(e.toAppException())
    }
}
