package com.m3.app.android.feature.news.detail

import android.net.Uri
import android.view.View
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import articleview.TopBarWithNavigation
import com.m3.app.android.domain.community.model.CommunityTopicId
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.news.model.NewsDetailParameter

// 前後移動付きのトップバーと記事ページャーを持つ画面本体
internal fun newsDetailScaffold(
    state: NewsDetailViewModel.State,
    onPageSelect: (NewsDetailViewModel.Event) -> Unit,
    onCustomizeAreaClick: (HasDetailUrl) -> Unit,
    onDetailClick: (NewsDetailParameter) -> Unit,
    onImageClick: (Uri) -> Unit,
    onViewClick: (View) -> Unit,
    onUrlClick: (String) -> Unit,
    onDoubleAction: (onNext: () -> Unit, onPrevious: () -> Unit) -> Unit,
    onTopicClick: (CommunityTopicId) -> Unit,
): @Composable (PaddingValues) -> Unit = { padding ->
    Scaffold(
        modifier = Modifier
            .padding(padding),
        topBar = {
            val canPrev = state.currentPage > 0
            val canNext = state.currentPage < state.detailParameterList.lastIndex
            TopBarWithNavigation(
                title = NewsDetailComposables.titleLambda,
                onClose = remember(onPageSelect) {
                    {
                        // Closing goes through onPageSelect as DetailBack, so the view model
                        // handles going back. The three lambdas are remembered with onPageSelect
                        // as the key, so new ones are made only when that callback changes.
                        onPageSelect(NewsDetailViewModel.Event.DetailBack)
                    }
                },
                onPrev = remember(onPageSelect) {
                    {
                        // Only enabled when currentPage is above 0. For example, page 0 of 3 turns
                        // Prev off.
                        onPageSelect(NewsDetailViewModel.Event.ClickPrev)
                    }
                },
                onNext = remember(onPageSelect) {
                    {
                        // Only enabled while currentPage is below lastIndex. For example, page 2
                        // of 3 turns Next off. With an empty list, lastIndex is -1, so Next is
                        // always off.
                        onPageSelect(NewsDetailViewModel.Event.ClickNext)
                    }
                },
                canPrev = canPrev,
                canNext = canNext,
            )
        },
        content = { innerPadding ->
            NewsDetailPager(
                state = state,
                onCustomizeAreaClick = onCustomizeAreaClick,
                onDetailClick = onDetailClick,
                onImageClick = onImageClick,
                onViewClick = onViewClick,
                onUrlClick = onUrlClick,
                onDoubleAction = onDoubleAction,
                onTopicClick = onTopicClick,
                modifier = Modifier
                    .padding(innerPadding)
            )
        }
    )
}
