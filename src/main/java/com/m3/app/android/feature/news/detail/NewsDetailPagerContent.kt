/*
 * Renders the article for one pager page, but only when that page is the state's current page.
 * Other pages compose nothing and stay empty until they become current, and every callback is
 * passed through unchanged.
 */
package com.m3.app.android.feature.news.detail

import android.net.Uri
import android.view.View
import androidx.compose.runtime.Composable
import com.m3.app.android.domain.community.model.CommunityTopicId
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.news.model.NewsDetailParameter

// 表示中のページのみ記事を描画する
@Composable
fun NewsDetailPagerContent(
    page: Int,
    state: NewsDetailViewModel.State,
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToDetail: (NewsDetailParameter) -> Unit,
    navigateToWebView: (Uri) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    openShare: (shareMessage: String) -> Unit,
    showCommunityAgreementConfirmation: (onAgree: () -> Unit, onDisagree: () -> Unit) -> Unit,
    showCommunityCommentList: (CommunityTopicId) -> Unit,
) {
    if (state.currentPage == page) {
        // page indexes detailParameterList directly, so it must be within the list's range; for
        // example, page 2 needs at least three parameters, or the lookup throws.
        NewsArticle(
            detailParameter = state.detailParameterList[page],
            navigateToCustomizeArea = navigateToCustomizeArea,
            navigateToDetail = navigateToDetail,
            navigateToWebView = navigateToWebView,
            onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
            openShare = openShare,
            showCommunityAgreementConfirmation = showCommunityAgreementConfirmation,
            showCommunityCommentList = showCommunityCommentList,
        )
    }
}
