package com.m3.app.android.domain.covid19

import android.net.Uri
import app.result.Action
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.covid19.model.ArticleItem
import com.m3.app.android.domain.covid19.model.Covid19Category

/**
 * What Covid19ActionCreator dispatches: a link to open, all categories, one more page of a
 * category's articles, or a failure with the screen part it belongs to.
 */
sealed class Covid19Action : Action {
    data class UrlAction(val uri: Uri) : Covid19Action()

    data class CategoryListLoaded(val categoryList: List<Covid19Category>) : Covid19Action()

    data class ArticleListLoaded(
        val categoryId: Int,
        val articleList: List<ArticleItem>,
    ) : Covid19Action()

    data class ErrorAction(
        val exception: AppException,
        val location: ErrorLocation,
    ) : Covid19Action()

    enum class ErrorLocation {
        List,
    }
}
