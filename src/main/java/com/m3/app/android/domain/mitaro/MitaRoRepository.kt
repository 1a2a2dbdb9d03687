/*
 * Declares the suspending data source for MitaRo categories and articles. Each load returns a
 * Result, so callers branch on Failure or Success; saveCategories and clearCache return nothing.
 */
package com.m3.app.android.domain.mitaro

import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.mitaro.model.MitaRoCategory
import com.m3.app.android.domain.mitaro.model.MitaRoCategoryId
import app.mitaro.MitaRoAdditionalListItems
import app.mitaro.MitaRoDetailItem

interface MitaRoRepository {

    suspend fun getCategories(loadingItemCount: Int): Result<List<MitaRoCategory>>
    suspend fun saveCategories(categories: List<MitaRoCategory>)
    suspend fun getArticles(
        categoryId: MitaRoCategoryId,
        lastArticleId: Int,
        loadingItemCount: Int
    ): Result<MitaRoAdditionalListItems>

    suspend fun getArticle(id: Int): Result<MitaRoDetailItem>

    suspend fun clearCache()
}
