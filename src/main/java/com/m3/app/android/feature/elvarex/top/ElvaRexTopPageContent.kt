/*
 * Renders the scrollable body of the top screen: a LazyColumn filled by ElvaRexTopContent inside a
 * pull-to-refresh Box, with a full-screen loading indicator laid over it while uiState.isLoading
 * is true. One LazyListState is shared by the load-more trigger, the scroll-end position report
 * and OnAppearKeyEffect. The remembered category hash is passed to both OnAppearKeyEffect and
 * ElvaRexTopContent.
 */
package com.m3.app.android.feature.elvarex.top

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.elvarex.model.ElvaRexListItem
import app.article.view.LoadingIndicator
import com.m3.app.android.feature.common.compose.ext.OnReachLastItem

/**
 * 会員メディアTOP画面の本体ページ部分
 *
 * @param uiState [ElvaRexTopUiState]
 * @param onRefresh 更新が発生した際に通知されるコールバック
 * @param onLoadMore 追加読込時に通知されるコールバック
 * @param onItemPositioned スクロール終了時にリストの表示位置を通知するコールバック
 * @param onCustomizeAreaClick カスタマイズ枠のクリック通知
 * @param onCustomizeAreaSelected カスタマイズ枠の選択通知
 * @param onRetry リトライ通知
 * @param onArticleClick 記事クリック通知
 * @param onWriterClick 執筆者クリック時に呼ばれる通知
 * @param onAreaClick カスタマイズエリアクリック時に呼ばれる通知
 * @param onAreaLongClick カスタマイズエリア長押し時に呼ばれる通知
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ElvaRexTopPageContent(
    uiState: ElvaRexTopUiState,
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
    // The same state drives both the pullRefresh modifier on the Box and the PullRefreshIndicator,
    // so the gesture and the indicator stay in step with uiState.isRefreshing.
    val pullRefreshState = rememberPullRefreshState(uiState.isRefreshing, onRefresh)

    // 選択中カテゴリのハッシュ値を保持
    val categorySelectionState = remember { mutableIntStateOf(uiState.selectedCategoryId?.hashCode() ?: 0) }
    val state = rememberLazyListState()
    state.OnReachLastItem { onLoadMore() }

    // The effect exists only while a scroll is running. When isScrollInProgress turns false, the
    // branch leaves composition and onDispose reports the final position: for example, stopping on
    // item 5 at offset 120 calls onItemPositioned(5, 120). Leaving the screen mid-scroll also
    // triggers a report.
    if (state.isScrollInProgress) {
        // スクロール終了時に表示位置を通知
        DisposableEffect(Unit) {
            onDispose {
                onItemPositioned(state.firstVisibleItemIndex, state.firstVisibleItemScrollOffset)
            }
        }
    }

    // Runs again whenever the selected category or the stored list position changes: restores the
    // saved position and renews the appear key (OnAppearKeyEffect).
    LaunchedEffect(uiState.selectedCategoryId, uiState.listPosition) {
        // The lambda returned by OnAppearKeyEffect runs inside this effect's coroutine, and a key
        // change cancels any run still in progress before the next one starts.
        OnAppearKeyEffect(uiState, state, categorySelectionState)()
    }

    Box(modifier = Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
        LazyColumn(modifier = Modifier.fillMaxSize(), state = state) {

            // The returned function is applied to this LazyListScope to emit the list items.
            ElvaRexTopContent(
                state = uiState,
                onArticleClick = onCustomizeAreaSelected,
                onBannerClick = onCustomizeAreaClick,
                composeScope = categorySelectionState,
                onRetry = onRetry,
                onRankingClick = onArticleClick,
                onWriterClick = onWriterClick,
                onCustomizeAreaClick = onAreaClick,
                onCustomizeAreaSelect = onAreaLongClick,
            )(this)
        }

        PullRefreshIndicator(
            refreshing = uiState.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = MaterialTheme.colors.primary,
        )

        // Declared last in the Box, so it draws over the list and the refresh indicator while
        // loading.
        if (uiState.isLoading) {
            LoadingIndicator(modifier = Modifier.fillMaxSize())
        }
    }
}
