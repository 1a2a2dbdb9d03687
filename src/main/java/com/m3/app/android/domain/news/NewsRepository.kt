package com.m3.app.android.domain.news

import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.news.model.NewsCategory
import com.m3.app.android.domain.news.model.NewsCategoryId
import article.NewsArticleDetail
import article.NewsArticlePage

/**
 * Loads return Result so callers branch on Success or Failure instead of catching exceptions.
 */
interface NewsRepository {

    suspend fun loadCategories(numberOfNewestArticles: Int): Result<List<NewsCategory>>

    suspend fun loadArticleList(category: NewsCategoryId, lastArticle: Int, number: Int): Result<NewsArticlePage>

    /**
     * commentsLoaded takes the caller's community-enabled flag.
     */
    suspend fun loadArticleDetail(article: Int, commentsLoaded: Boolean): Result<NewsArticleDetail>

    suspend fun clearCache()

    suspend fun saveCategories(categories: List<NewsCategory>)

    suspend fun refreshCategories()

}
