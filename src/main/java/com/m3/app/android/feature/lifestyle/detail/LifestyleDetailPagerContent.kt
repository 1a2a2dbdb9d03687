/*
 * Supplies one pager page by unpacking the untyped scope, page index, composer and flags. When the
 * page is state.currentPage, it composes LifestyleArticle for that page's article id and passes
 * the seven callbacks through unchanged. Other pages compose nothing, so only one article is live
 * at a time.
 */
package com.m3.app.android.feature.lifestyle.detail

import android.view.View
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId
import content.PagerPageContent

class LifestyleDetailPagerContent(
    val state: LifestyleDetailContract.LifestyleDetailState,
    val onTextClick: (String) -> Unit,
    val onSnsClick: (LifestyleSns) -> Unit,
    val onCustomizeAreaClick: (HasDetailUrl) -> Unit,
    val onArticleClick: (LifestyleArticleId) -> Unit,
    val onViewClick: (View) -> Unit,
    val onError: (AppException) -> Unit,
) : PagerPageContent {
    override fun renderPage(scope: Any?, page: Any?, composer: Any?, changed: Any?): Any? {
        scope as PagerScope
        val pageIndex = (page as Number).toInt()
        composer as Composer
        (changed as Number).toInt()
        // Only the currently selected page renders its article.
        if (state.currentPage == pageIndex) {
            // pageIndex must lie within articleIdList or the lookup throws
            // IndexOutOfBoundsException; the id's value, not the LifestyleArticleId itself, is
            // passed on.
            val articleId = state.articleIdList[pageIndex].value
            LifestyleArticle(
                articleId,
                onTextClick,
                onSnsClick,
                onCustomizeAreaClick,
                onArticleClick,
                onViewClick,
                onError,
                null,
                composer,
                0,
            )
        }
        // Unit is returned because the interface method is typed Any?.
        return Unit
    }
}
