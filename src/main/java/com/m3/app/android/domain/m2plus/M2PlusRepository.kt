package com.m3.app.android.domain.m2plus


import app.search.SearchFilter
import com.m3.app.android.domain.common.Result

interface M2PlusRepository {

    /**
     * Null means nothing saved; the store then keeps its empty list.
     */
    suspend fun loadCategories(): List<ListItem.CategoryItem>?

    suspend fun saveCategories(categories: List<ListItem.CategoryItem>)

    suspend fun fetchAllCategories(): Result<List<ListItem.CategoryItem>>

    /**
     * Argument order is query then page, unlike the action creator's search.
     */
    suspend fun search(query: String, page: Int): Result<SearchFilter>

    suspend fun clearCache()

}
