/*
 * Declares the suspend operations behind search: running a query with optional conditions, saving,
 * deleting and loading stored conditions, and removing a history entry, each reporting its outcome
 * as a Result.
 */
package com.m3.app.android.domain.search

import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.search.model.SearchCondition
import searchmodel.SearchConditionEntity

interface SearchRepository {
    suspend fun search(query: String, filters: SearchCondition?): Result<SearchResultEntity>
    suspend fun saveCondition(condition: SearchConditionEntity): Result<Unit>
    suspend fun deleteCondition(condition: SearchConditionEntity): Result<Unit>
    suspend fun loadConditions(): Result<List<SearchCondition>>
    suspend fun removeHistory(query: String): Result<Unit>
}
