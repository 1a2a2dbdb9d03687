/*
 * Builds the top screen by placing a category row above the page content. CategoryRow draws
 * uiState.categoryControllerItems and reports taps through onClickCategoryControllerItem, and its
 * trailing lambda hosts ElvaRexTopPageContent. Nothing is held here: the same uiState reaches both
 * parts, and every other callback is passed straight down.
 */
package com.m3.app.android.feature.elvarex.top

import androidx.compose.runtime.Composable
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.elvarex.model.ElvaRexCategoryId
import com.m3.app.android.domain.elvarex.model.ElvaRexListItem
import app.article.view.CategoryRow

@Composable
internal fun ElvaRexTopPage(
    uiState: ElvaRexTopUiState,
    onClickCategoryControllerItem: (ElvaRexCategoryId) -> Unit,
    onPullToRefresh: () -> Unit,
    onAppearLastItem: () -> Unit,
    onScrollList: (index: Int, offset: Int) -> Unit,
    onAppearInHouseBanner: (InHouseBanner) -> Unit,
    onClickInHouseBanner: (InHouseBanner) -> Unit,
    onClickFollowingOnlyCheck: () -> Unit,
    onClickArticleItem: (ElvaRexListItem.Article) -> Unit,
    onClickWriterItem: (ElvaRexListItem.Writer) -> Unit,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
) {
    CategoryRow(
        categoryControllerItems = uiState.categoryControllerItems,
        onClickCategoryControllerItem = onClickCategoryControllerItem,
    ) {
        // Each lambda is forwarded as is under the content function's own parameter name, so any
        // change to which event reaches which handler is made only in this argument list.
        ElvaRexTopPageContent(
            uiState = uiState,
            onRefresh = onPullToRefresh,
            onLoadMore = onAppearLastItem,
            onItemPositioned = onScrollList,
            onCustomizeAreaClick = onClickInHouseBanner,
            onCustomizeAreaSelected = onAppearInHouseBanner,
            onRetry = onClickFollowingOnlyCheck,
            onArticleClick = onClickArticleItem,
            onWriterClick = onClickWriterItem,
            onAreaClick = onClickCustomizeArea,
            onAreaLongClick = onAppearCustomizeArea,
        )
    }
}
