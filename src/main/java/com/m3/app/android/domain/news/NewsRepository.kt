package com.m3.app.android.domain.news

import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.news.model.NewsArticleId
import com.m3.app.android.domain.news.model.NewsCategory
import com.m3.app.android.domain.news.model.NewsCategoryId
import model.NewsArticleDetail
import model.NewsArticlePage

/**
 * Loads return Result so callers branch on Success or Failure instead of catching exceptions; the
 * category cache returns null when nothing is stored or it cannot be read.
 */
interface NewsRepository {

    suspend fun updateCategoriesCache(categories: List<NewsCategory>)

    suspend fun getCategoriesCache(): List<NewsCategory>?

    suspend fun clearCache()

    suspend fun getAllCategories(size: Int): Result<List<NewsCategory>>

    suspend fun getAdditionalListItems(
        categoryId: NewsCategoryId,
        lastArticleId: NewsArticleId,
        size: Int,
    ): Result<NewsArticlePage>

    /**
     * isCommunityEnable takes the caller's community-enabled flag.
     */
    suspend fun getDetailItem(articleId: NewsArticleId, isCommunityEnable: Boolean): Result<NewsArticleDetail>
}
