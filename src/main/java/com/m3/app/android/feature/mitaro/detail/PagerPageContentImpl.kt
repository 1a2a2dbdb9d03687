package com.m3.app.android.feature.mitaro.detail

import android.view.View
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.mitaro.model.MitaRoArticleId
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler

/**
 * VerticalPager のページとして表示するコンテンツ。
 */
internal class PagerPageContentImpl(
    private val state: MitaRoDetailViewModel.State,
    private val onLinkClick: (String) -> Unit,
    private val onCustomizeClick: (HasDetailUrl) -> Unit,
    private val onArticleClick: (MitaRoArticleId) -> Unit,
    private val onViewClick: (View?) -> Unit,
    private val webViewProvider: () -> UrlLoadingHandler,
    private val onError: (AppException) -> Unit,
) {
    /**
     * page is used as an index into articleIdList, so it must lie within that list's range.
     */
    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {
        with(state) {
            // 表示中のページのみ記事を描画する
            if (currentPage == page) {
                // Other pages compose nothing, so only one article and its web view exist at a
                // time. The article's view model is the default one, keyed by its id.
                MitaRoArticle(
                    articleId = articleIdList[page],
                    openShare = onLinkClick,
                    navigateToCustomizeArea = onCustomizeClick,
                    navigateToDetail = onArticleClick,
                    onFullScreenVideoViewUpdated = onViewClick,
                    shouldOverrideUrlLoadingHandlerFactory = webViewProvider,
                    showError = onError,
                )
            }
        }
    }
}
