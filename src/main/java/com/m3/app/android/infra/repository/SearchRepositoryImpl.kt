/*
 * Runs searches and autocomplete against a remote service and keeps a local search history for
 * each systemCode. Search results and suggestions are read through two Store instances built by
 * createCache, keyed by SearchParams and by the query string. Every public method follows the same
 * pattern: a success becomes Result.Success, coroutine cancellation is rethrown, and any other
 * Throwable becomes Result.Failure via toAppException. History reads, inserts and deletes are all
 * scoped by systemCode, which is read again on each access.
 */
package com.m3.app.android.infra.repository

import app.api.SearchService
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.search.SearchRepository
import com.m3.app.android.domain.search.model.SearchCondition
import com.m3.app.android.domain.search.model.SearchResultId
import dao.SearchHistoryDao
import entity.SearchHistory
import java.util.concurrent.CancellationException
import model.SearchConditionItem
import model.SearchResult
import model.SearchSuggestion
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.impl.extensions.get
import app.domain.UserProfileStore
import app.core.createCache
import app.core.toAppException

class SearchRepositoryImpl(
    private val searchService: SearchService,
    private val searchHistoryDao: SearchHistoryDao,
    private val preferenceRepository: UserProfileStore,
) : SearchRepository {
    override suspend fun getHistories(): Result<List<SearchConditionItem>> {
        return try {
            // Only histories stored under the current systemCode are returned, in the order the
            // DAO gives them.
            val histories = searchHistoryDao.getBySystemCode(systemCode)
            Result.Success(
                histories.map {
                    SearchConditionItem(it.id, it.condition)
                }
            )
        } catch (e: CancellationException) {
            // Rethrowing lets cancellation of the calling coroutine propagate instead of being
            // reported as a failure.
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }

    override suspend fun search(
        query: String,
        condition: SearchCondition?,
    ): Result<List<SearchResult>> {
        return try {
            // Query and condition together form the Store key, so the same query with a different
            // condition is a separate entry.
            val params = SearchParams(query = query, condition = condition)
            Result.Success(searchStore.get(params))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }

    override suspend fun deleteHistory(item: SearchConditionItem): Result<Unit> {
        return try {
            // The entity is rebuilt from the item plus the current systemCode rather than read
            // back from the DAO.
            searchHistoryDao.delete(
                listOf(
                    SearchHistory(
                        id = item.id,
                        systemCode = systemCode,
                        condition = item.condition,
                    )
                )
            )
            Result.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }

    override suspend fun addHistory(item: SearchConditionItem): Result<Unit> {
        return try {
            searchHistoryDao.insert(SearchHistory(item.id, systemCode, item.condition))
            // The list is read back after the insert so that the new entry counts toward the
            // limit.
            val history = searchHistoryDao.getBySystemCode(systemCode)
            // 履歴が10件を超えた分を削除する.
            if (10 < history.size) {
                // Rows after the first ten, in DAO order, are deleted; for example, 12 rows means
                // the last 2 are removed.
                searchHistoryDao.delete(history.drop(10))
            }
            Result.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }

    /**
     * 検索ワードに対する候補を取得する.
     */
    override suspend fun getSuggestions(query: String): Result<List<SearchSuggestion>> {
        return try {
            // An empty query returns an empty list without touching the Store or the service.
            Result.Success(if (query.isEmpty()) emptyList() else getSuggestionStore.get(query))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }

    /**
     * 検索ワードに対する候補を取得する.
     */
    private val getSuggestionStore: Store<String, List<SearchSuggestion>> by createCache<String, List<SearchSuggestion>> { query ->
        searchService.autocomplete(query).completions.map { SearchSuggestion(it) }
    }

    /**
     *  検索結果を取得する.
     */
    private val searchStore: Store<SearchParams, List<SearchResult>> by createCache<SearchParams, List<SearchResult>> { params ->
        val condition = when (params.condition) {
            // This when has no else branch, so a new SearchCondition value needs its own mapping
            // here before the code compiles.
            null -> null
            SearchCondition.ExcludePaperAndEbooks -> "exclude_paper_and_ebooks"
        }
        // Only one request of 50 items at offset 0 is made, so results beyond the first 50 are
        // never fetched.
        searchService.search(
            q = params.query,
            exclude = condition,
            limit = 50,
            offset = 0,
        ).items.map {
            SearchResult(
                id = SearchResultId(it.id),
                type = it.sourceType,
                title = it.title,
                snippet = it.snippet,
                publishedAt = it.publishDate,
                url = it.url,
            )
        }
    }

    val systemCode: Int get() {
        // This is read on every access, so a change to ageField changes which history set later
        // calls use.
        return preferenceRepository.ageField.value.toInt()
    }
}
