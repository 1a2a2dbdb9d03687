package com.m3.app.android.feature.news.detail

import android.net.Uri
import android.view.View
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import com.m3.app.android.domain.community.model.CommunityTopicId
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.news.model.NewsDetailParameter

// 表示中のページのみ記事を描画する
internal fun newsDetailPagerContent(
    state: NewsDetailViewModel.State,
    onCustomizeAreaClick: (HasDetailUrl) -> Unit,
    onDetailClick: (NewsDetailParameter) -> Unit,
    onImageClick: (Uri) -> Unit,
    onViewClick: (View) -> Unit,
    onUrlClick: (String) -> Unit,
    onDoubleAction: (onNext: () -> Unit, onPrevious: () -> Unit) -> Unit,
    onTopicClick: (CommunityTopicId) -> Unit,
): @Composable PagerScope.(page: Int) -> Unit = { page ->
    if (state.currentPage == page) {
        // Only the page equal to currentPage draws an article, and other pages stay empty.
        // currentPage must be a valid index into detailParameterList, or this lookup throws.
        val detail = state.detailParameterList[page]
        NewsArticle(
            detail = detail,
            onCustomizeAreaClick = onCustomizeAreaClick,
            onDetailClick = onDetailClick,
            onImageClick = onImageClick,
            onViewClick = onViewClick,
            onUrlClick = onUrlClick,
            onDoubleAction = onDoubleAction,
            onTopicClick = onTopicClick,
        )
    }
}
