package com.m3.app.android.domain.news

import app.result.Action
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.news.model.NewsCategory
import com.m3.app.android.domain.news.model.NewsCategoryId
import model.NewsArticleDetail
import model.NewsArticlePage

/**
 * What NewsActionCreator and the news screens dispatch: loaded data, a posted comment, a failure
 * with the screen part it belongs to, and taps/reads of an article.
 */
sealed class NewsAction : Action {
    data class CategoriesLoaded(val categories: List<NewsCategory>) : NewsAction()

    data class AdditionalItemsLoaded(
        val categoryId: NewsCategoryId,
        val page: NewsArticlePage,
    ) : NewsAction()

    data class DetailLoaded(val detail: NewsArticleDetail) : NewsAction()

    object CommentPosted : NewsAction()

    data class LoadFailed(
        val exception: AppException,
        val location: ErrorLocation,
    ) : NewsAction()

    data class Click(val article: NewsArticle) : NewsAction()

    data class Read(val article: NewsArticle) : NewsAction()

    enum class ErrorLocation {
        List,
        Detail,
        PostComment,
    }
}
