/*
 * Data source behind the category list and search: a nullable stored load and a save, a
 * Result-wrapped fetch and paged search, and a cache clear used on logout.
 */
package com.m3.app.android.domain.m2plus


import com.m3.app.android.domain.m2plus.model.M2PlusCategory
import m2plusmodel.SearchFilter
import com.m3.app.android.domain.common.Result

interface M2PlusRepository {

    suspend fun loadCategories(): List<M2PlusCategory>?

    suspend fun saveCategories(categories: List<M2PlusCategory>)

    suspend fun fetchAllCategories(): Result<List<M2PlusCategory>>

    suspend fun search(query: String, page: Int): Result<SearchFilter>

    suspend fun clearCache()

}
