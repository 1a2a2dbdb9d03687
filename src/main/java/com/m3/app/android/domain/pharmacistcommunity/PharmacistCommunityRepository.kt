package com.m3.app.android.domain.pharmacistcommunity

import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityCategory
import pharmacist.community.PharmacistCommunityAdditionalItems

interface PharmacistCommunityRepository {
    suspend fun getAllCategories(): Result<List<PharmacistCommunityCategory>>
    /**
     * Asks for the given page; a null size leaves the page size to the server.
     */
    suspend fun getAdditionalItems(page: Int, size: Int?): Result<PharmacistCommunityAdditionalItems>
    suspend fun updateCategoriesCache(categories: List<PharmacistCommunityCategory>)
    /**
     * Returns null when nothing has been saved, so callers keep their current list.
     */
    suspend fun getCategoriesCache(): List<PharmacistCommunityCategory>?
    suspend fun clearCategories()
}
