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
    private val state: MitaRoDetailViewModel.ArticlePagerState,
    private val onLinkClick: (String) -> Unit,
    private val onCustomizeClick: (HasDetailUrl) -> Unit,
    private val onArticleClick: (MitaRoArticleId) -> Unit,
    private val onViewClick: (View) -> Unit,
    private val webViewProvider: () -> UrlLoadingHandler,
    private val onError: (AppException) -> Unit,
) : @Composable PagerScope.(Int) -> Unit {
    /**
     * page is used as an index into articleIdList, so it must lie within that list's range.
     */
    @Composable
    override fun invoke(pagerScope: PagerScope, page: Int) {
        with(state) {
            // 表示中のページのみ記事を描画する
            if (currentPage == page) {
                // Other pages compose nothing, so only one article and its web view exist at a
                // time. The trailing null fills the last positional parameter.
                MitaRoArticle(
                    articleId = articleIdList[page],
                    onLinkClick = onLinkClick,
                    onCustomizeClick = onCustomizeClick,
                    onArticleClick = onArticleClick,
                    onViewClick = onViewClick,
                    webViewProvider = webViewProvider,
                    onError = onError,
                    null,
                )
            }
        }
    }
}
