package com.m3.app.android.feature.elvarex.detail

import android.view.View
import androidx.compose.runtime.Composable
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler

/**
 * Builds one pager page from the shared state. The callbacks and the URL handler factory are passed
 * through unchanged to ElvaRexArticle.
 */
class ElvaRexDetailPagerContent(
    private val state: ElvaRexDetailViewModel.State,
    private val navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    private val navigateToDetail: (ElvaRexArticleId) -> Unit,
    private val onFullScreenVideoViewUpdated: (View?) -> Unit,
    private val share: (String) -> Unit,
    private val showError: (AppException) -> Unit,
    private val shouldOverrideUrlLoadingHandlerFactory: () -> UrlLoadingHandler,
) {
    /**
     * Pages other than state.currentPage emit nothing, so only the selected article is ever
     * built. Switching pages disposes the old page. page must be a valid index into articleIdList,
     * otherwise the lookup throws.
     */
    @Composable
    operator fun invoke(page: Int) {
        // Only the currently selected page renders its article.
        if (state.currentPage == page) {
            ElvaRexArticle(
                articleId = state.articleIdList[page],
                navigateToCustomizeArea = navigateToCustomizeArea,
                navigateToDetail = navigateToDetail,
                onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
                share = share,
                showError = showError,
                shouldOverrideUrlLoadingHandlerFactory = shouldOverrideUrlLoadingHandlerFactory,
            )
        }
    }
}
