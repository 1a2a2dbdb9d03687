/*
 * Supplies the content of one pager page, and composes an ElvaRexArticle only when that page is
 * the selected one.
 */
package com.m3.app.android.feature.elvarex.detail

import android.view.View
import androidx.compose.runtime.Composable
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterId
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler
import com.m3.app.android.feature.elvarex.detail.ElvaRexDetailViewModel.State as ElvaRexDetailUiState

/**
 * Builds one pager page from the shared uiState. The callbacks and webViewProvider are passed
 * through unchanged to the page's ElvaRexArticle.
 */
class ElvaRexDetailPagerContent(
    private val uiState: ElvaRexDetailUiState,
    private val onCustomizeAreaSelected: (HasDetailUrl) -> Unit,
    private val onArticleClick: (ElvaRexArticleId) -> Unit,
    private val onWriterClick: (ElvaRexWriterId) -> Unit,
    private val onViewClick: (View?) -> Unit,
    private val onUrlClick: (String) -> Unit,
    private val onError: (AppException) -> Unit,
    private val webViewProvider: () -> UrlLoadingHandler,
) {
    /**
     * For the current page, page must lie in 0 until articleIdList.size, or the lookup throws. For
     * example, with five ids and currentPage 2, only page 2 composes, using articleIdList[2],
     * while pages 0, 1, 3 and 4 emit nothing.
     */
    @Composable
    operator fun invoke(page: Int) {
        // Only the currently selected page renders its article.
        if (uiState.currentPage == page) {
            // The arguments are positional, so their order must match the parameter order of
            // ElvaRexArticle.
            ElvaRexArticle(
                uiState.articleIdList[page],
                onCustomizeAreaSelected,
                onArticleClick,
                onWriterClick,
                onViewClick,
                onUrlClick,
                onError,
                webViewProvider,
            )
        }
    }
}
