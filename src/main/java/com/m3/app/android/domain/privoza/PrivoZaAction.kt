package com.m3.app.android.domain.privoza

import app.result.Action
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.privoza.model.PrivoZaCategory
import com.m3.app.android.domain.privoza.model.PrivoZaCategoryId
import page.BooksPage

/**
 * What PrivoZaActionCreator dispatches: all categories, one more page of a category's books, or a
 * failure with the screen part it belongs to.
 */
sealed class PrivoZaAction : Action {
    data class CategoriesLoaded(val categories: List<PrivoZaCategory>) : PrivoZaAction()

    data class BooksLoaded(
        val categoryId: PrivoZaCategoryId,
        val page: BooksPage,
    ) : PrivoZaAction()

    data class Error(
        val error: AppException,
        val location: ErrorLocation,
    ) : PrivoZaAction()

    enum class ErrorLocation {
        List,
    }
}
