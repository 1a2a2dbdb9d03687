package com.m3.app.android.feature.elravel.detail

import android.view.View
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.article.view.TopBarWithNavigation
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl

/**
 * The articles side by side, one a page; the page follows the view model's position (the arrows),
 * not a swipe. Only the page shown builds its article.
 */
@Composable
fun ElraVelDetailPager(
    uiState: ElraVelDetailUiState,
    onTextClick: (String) -> Unit,
    onItemClick: (HasDetailUrl) -> Unit,
    onViewClick: (View) -> Unit,
    onErrorClick: (Exception) -> Unit,
) {
    val pagerState = rememberPagerState(
        initialPage = uiState.position,
        pageCount = { uiState.itemIdList.size },
    )
    // rememberPagerState reads initialPage once; later positions move the pager here.
    LaunchedEffect(uiState.position) {
        scrollToPage(pagerState, uiState)
    }
    HorizontalPager(
        state = pagerState,
        userScrollEnabled = false,
        key = { page -> uiState.itemIdList[page].value },
    ) { page ->
        if (page == uiState.position) {
            ElraVelArticle(
                articleId = uiState.itemIdList[page].value,
                openShare = onTextClick,
                navigateToCustomizeArea = onItemClick,
                onFullScreenVideoViewUpdated = { view -> view?.let(onViewClick) },
                showError = { error -> onErrorClick(error as? Exception ?: AppException.Unknown(throwable = error)) },
            )
        }
    }
}

/**
 * The bar above the article: close, and the arrows to the previous (up) and next (down) article,
 * each shown only where there is one.
 */
@Composable
fun ElraVelDetailPagerControls(
    onBack: () -> Unit,
    onNext: () -> Unit,
    onPrevious: () -> Unit,
    uiState: ElraVelDetailUiState,
) {
    TopBarWithNavigation(
        title = ElraVelDetailComposables.contentLambda,
        onClickClose = onPrevious,
        onClickPrev = onNext,
        onClickNext = onBack,
        showLeading = uiState.position > 0,
        showTrailing = uiState.position < uiState.itemIdList.size - 1,
    )
}
