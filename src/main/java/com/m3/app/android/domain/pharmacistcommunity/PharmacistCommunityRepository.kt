package com.m3.app.android.domain.pharmacistcommunity

import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityCategory

interface PharmacistCommunityRepository {
    suspend fun fetchStatus(): Result<Boolean>
    /**
     * nextPage null asks for the first page; a number asks for that page.
     */
    suspend fun fetchItems(id: Int, nextPage: Int?): Result<PharmacistCommunityItemsResult>
    suspend fun saveCategories(items: List<PharmacistCommunityCategory>)
    /**
     * Returns null when nothing has been saved, so callers keep their current list.
     */
    suspend fun loadCategories(): List<PharmacistCommunityCategory>?
    suspend fun clearCategories()
}
