/*
 * Lays out the news detail screen as a Scaffold, with a top bar for closing and stepping between
 * articles and a pager filling the body. Top bar clicks become view model events through dispatch,
 * while the navigation and sharing callbacks go straight down to the pager. Whether the previous
 * and next controls appear is derived from currentPage and the size of detailParameterList, so
 * they follow whatever page the state reports.
 */
package com.m3.app.android.feature.news.detail

import android.net.Uri
import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.article.view.TopBarWithNavigation
import com.m3.app.android.domain.community.model.CommunityTopicId
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.news.model.NewsDetailParameter

// 前後移動付きのトップバーと記事ページャーを持つ画面本体
@Composable
fun NewsDetailScaffold(
    state: NewsDetailViewModel.State,
    dispatch: (NewsDetailViewModel.Event) -> Unit,
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToDetail: (NewsDetailParameter) -> Unit,
    navigateToWebView: (Uri) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    openShare: (shareMessage: String) -> Unit,
    showCommunityAgreementConfirmation: (onAgree: () -> Unit, onDisagree: () -> Unit) -> Unit,
    showCommunityCommentList: (CommunityTopicId) -> Unit,
) {
    // The leading control shows only past the first page and the trailing one only before the
    // last. With three articles, page 0 shows only trailing, page 1 both, and page 2 only leading;
    // an empty list with page 0 has lastIndex -1, so it shows neither. The Scaffold's innerPadding
    // goes to the pager so its content sits below the top bar.
    Scaffold(
        topBar = {
            TopBarWithNavigation(
                title = ComposableSingletonsNewsDetailScreenKt.resourceText,
                onClickClose = remember(dispatch) {
                    {
                        // Closing goes through the view model, which asks the screen to finish.
                        // The three lambdas are remembered with dispatch as the key, so new ones
                        // are made only when that callback changes.
                        dispatch(NewsDetailViewModel.Event.ClickClose)
                    }
                },
                onClickPrev = remember(dispatch) { { dispatch(NewsDetailViewModel.Event.ClickArrowUp) } },
                onClickNext = remember(dispatch) { { dispatch(NewsDetailViewModel.Event.ClickArrowDown) } },
                showLeading = state.currentPage > 0,
                showTrailing = state.currentPage < state.detailParameterList.lastIndex,
            )
        },
        content = { innerPadding ->
            NewsDetailPager(
                state = state,
                navigateToCustomizeArea = navigateToCustomizeArea,
                navigateToDetail = navigateToDetail,
                navigateToWebView = navigateToWebView,
                onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
                openShare = openShare,
                showCommunityAgreementConfirmation = showCommunityAgreementConfirmation,
                showCommunityCommentList = showCommunityCommentList,
                modifier = Modifier.padding(innerPadding),
            )
        }
    )
}
