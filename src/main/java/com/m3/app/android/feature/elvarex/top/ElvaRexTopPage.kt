package com.m3.app.android.feature.elvarex.top

import androidx.compose.runtime.Composable
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.elvarex.model.ElvaRexCategoryId
import com.m3.app.android.domain.elvarex.model.ElvaRexListItem
import app.article.view.CategoryRow

/**
 * Wraps the page content in the category tab row. Selecting a tab reports a category id through
 * onPageSelected; the content then reacts to the new selectedCategoryId in uiState.
 */
@Composable
internal fun ElvaRexTopPage(
    uiState: ElvaRexTopUiState,
    onPageSelected: (ElvaRexCategoryId) -> Unit,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onItemPositioned: (index: Int, offset: Int) -> Unit,
    onCustomizeAreaClick: (InHouseBanner) -> Unit,
    onCustomizeAreaSelected: (InHouseBanner) -> Unit,
    onRetry: () -> Unit,
    onArticleClick: (ElvaRexListItem.Article) -> Unit,
    onWriterClick: (ElvaRexListItem.Writer) -> Unit,
    onAreaClick: (CustomizeArea) -> Unit,
    onAreaLongClick: (CustomizeArea) -> Unit,
) {
    // The same uiState drives both the tab items and the page body, so the tabs and the list
    // always come from one snapshot.
    CategoryRow(categoryBeans = uiState.categoryControllerItems, onPageSelected = onPageSelected) {
        ElvaRexTopPageContent(
            uiState = uiState,
            onRefresh = onRefresh,
            onLoadMore = onLoadMore,
            onItemPositioned = onItemPositioned,
            onCustomizeAreaClick = onCustomizeAreaClick,
            onCustomizeAreaSelected = onCustomizeAreaSelected,
            onRetry = onRetry,
            onArticleClick = onArticleClick,
            onWriterClick = onWriterClick,
            onAreaClick = onAreaClick,
            onAreaLongClick = onAreaLongClick,
        )
    }
}
