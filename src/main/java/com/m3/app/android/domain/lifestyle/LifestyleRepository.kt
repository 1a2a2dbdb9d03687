/*
 * Declares the data source behind lifestyle content. Its suspend calls fetch categories, the top
 * item, features, list items and article details, each wrapped in Result so that failures come
 * back as values. It also declares cache upkeep through saveCategories, clearCache and refresh.
 */
package com.m3.app.android.domain.lifestyle

import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.lifestyle.model.LifestyleCategory
import com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId
import app.lifestyle.top.LifestyleAdditionalFeatures
import app.lifestyle.top.LifestyleAdditionalListItems
import app.lifestyle.top.LifestyleDetailItem
import app.lifestyle.top.LifestyleTopItem

interface LifestyleRepository {
    suspend fun saveCategories(categories: List<LifestyleCategory>)
    suspend fun clearCache()
    suspend fun refresh()
    suspend fun getAllCategories(size: Int): Result<List<LifestyleCategory>>
    suspend fun getDetailItem(articleId: Int): Result<LifestyleDetailItem>
    /**
     * lastArticleId gives the paging point within a category, and size limits how many items come
     * back.
     */
    suspend fun getListItems(
        categoryId: LifestyleCategoryId,
        lastArticleId: Int,
        size: Int
    ): Result<LifestyleAdditionalListItems>

    suspend fun getFeatures(page: Int, size: Int): Result<LifestyleAdditionalFeatures>
    suspend fun getTopItem(size: Int): Result<LifestyleTopItem>
}
