/*
 * Declares suspend operations to read, save and clear category lists and to fetch one page of a
 * category or one article, each awaited from a coroutine.
 */
package com.m3.app.android.domain.elravel

import com.m3.app.android.domain.common.Result
import elravel.model.ElraVelDetailItem
import com.m3.app.android.domain.elravel.model.ElraVelArticleId
import com.m3.app.android.domain.elravel.model.ElraVelCategory
import com.m3.app.android.domain.elravel.model.ElraVelCategoryId
import elravel.model.ElraVelAdditionalListItems

interface ElraVelRepository {
    /**
     * Returns null rather than a Result, unlike getCategories, so callers must check for null.
     */
    suspend fun fetchCategories(): List<ElraVelCategory>?

    suspend fun getCategories(): Result<List<ElraVelCategory>>

    suspend fun saveCategories(categories: List<ElraVelCategory>)

    suspend fun clearCategories()

    suspend fun fetchPage(categoryId: ElraVelCategoryId, page: Int): Result<ElraVelAdditionalListItems>

    suspend fun fetchArticle(articleId: ElraVelArticleId): Result<ElraVelDetailItem>
}
