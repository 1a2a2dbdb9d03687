package com.m3.app.android.domain.covid19

import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.covid19.model.ArticleItem
import com.m3.app.android.domain.covid19.model.Covid19Category

/**
 * The COVID-19 service's server data: all categories, and a page of a category's articles after
 * lastArticleId.
 */
interface Covid19Repository {
    suspend fun getCategories(): Result<List<Covid19Category>>

    suspend fun getArticleList(
        categoryId: Int,
        limit: Int,
        lastArticleId: String,
    ): Result<List<ArticleItem>>
}
