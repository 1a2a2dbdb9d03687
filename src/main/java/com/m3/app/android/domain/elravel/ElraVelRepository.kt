package com.m3.app.android.domain.elravel

import com.m3.app.android.domain.elravel.model.ElraVelArticleId
import com.m3.app.android.domain.elravel.model.ElraVelCategory
import com.m3.app.android.domain.elravel.model.ElraVelCategoryId
import com.m3.app.android.domain.elravel.model.ElraVelListItem

interface ElraVelRepository {
    /**
     * Returns a failure Result instead of throwing, so callers decide how to report errors.
     */
    suspend fun fetchCategories(): Result<List<ElraVelCategory>>

    /**
     * Null means nothing has been saved yet, so the store keeps its empty list.
     */
    suspend fun getCategories(): List<ElraVelCategory>?

    suspend fun saveCategories(categories: List<ElraVelCategory>)

    suspend fun clearCategories()

    suspend fun fetchPage(categoryId: ElraVelCategoryId, pageNum: Int): Result<List<ElraVelListItem>>

    suspend fun fetchArticle(articleId: ElraVelArticleId): Result<ElraVelPage>
}
