/*
 * Draws the survey top screen as a pull-to-refresh LazyColumn and drives it from scroll state. A
 * snapshot flow over the layout requests the next page when the last row appears, a disposable
 * effect reports the position when a scroll ends, and a keyed effect jumps to the top when the
 * selected category changes. expandedState, a hash of that selection, is shared with
 * EnqueteTopLazyContent, which builds the rows.
 */
package com.m3.app.android.feature.enquete.top

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.article.view.CategoryControllerItem
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.enquete.model.EnqueteListItem

// アンケートトップ画面の本体（プルリフレッシュ付きの一覧）
@OptIn(ExperimentalMaterialApi::class)
internal class EnqueteTopContent2(
    private val onAppearLastItem: () -> Unit,
    private val onPageChanged: (Int, Int) -> Unit,
    private val uiState: EnqueteTopUiState,
    private val pullRefreshState: PullRefreshState,
    private val headerState: CategoryControllerItem<EnqueteTopSelection>?,
    private val onCustomizeAreaSelect: (CustomizeArea) -> Unit,
    private val onCustomizeAreaAppear: (CustomizeArea) -> Unit,
    private val onEnqueteSelect: (EnqueteListItem) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Starts at the selection's hashCode, or 0 when there is none, so the first run of the
        // selection effect below sees no change and does not scroll.
        val expandedState = remember { mutableIntStateOf(uiState.selectedTopCategoryId?.hashCode() ?: 0) }
        val listState = rememberLazyListState()
        // The last row coming into view asks for the next page.
        LaunchedEffect(listState) {
            // distinctUntilChanged plus filter fire only on a false-to-true change, so resting at
            // the bottom requests one page, not one per layout pass.
            snapshotFlow {
                val info = listState.layoutInfo
                // True only for a non-empty list whose last visible row is the final one: with 10
                // items, a last visible index of 9 gives true.
                info.totalItemsCount > 0 && info.visibleItemsInfo.lastOrNull()?.index == info.totalItemsCount - 1
            }
                .distinctUntilChanged()
                .filter { it }
                .collect { onAppearLastItem() }
        }
        // The effect exists only while a scroll runs; when isScrollInProgress turns false it
        // leaves composition and onDispose reports the position, e.g. (3, 120) for row 3 scrolled
        // 120 px.
        if (listState.isScrollInProgress) {
            // スクロール終了時に表示位置を通知する
            DisposableEffect(Unit) {
                onDispose {
                    onPageChanged(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset)
                }
            }
        }
        // 選択が変わったら先頭へスクロールする
        LaunchedEffect(uiState.selectedTopCategoryId) {
            val selectionHash = uiState.selectedTopCategoryId?.hashCode() ?: 0
            // Selections are compared by hashCode, with null as 0; on a change the stored hash is
            // updated first, then the list jumps to row 0.
            if (expandedState.intValue != selectionHash) {
                expandedState.intValue = selectionHash
                listState.scrollToItem(0)
            }
        }

        Box(
            modifier = Modifier.fillMaxSize().pullRefresh(pullRefreshState),
            contentAlignment = Alignment.TopStart,
        ) {
            // Keyed on every input except the remembered expandedState, so the LazyColumn keeps
            // the same content object until one of them changes.
            val lazyContent = remember(
                headerState,
                uiState,
                onCustomizeAreaSelect,
                onCustomizeAreaAppear,
                onEnqueteSelect,
            ) {
                EnqueteTopLazyContent(
                    uiState = uiState,
                    headerState = headerState,
                    onCustomizeAreaSelect = onCustomizeAreaSelect,
                    onCustomizeAreaAppear = onCustomizeAreaAppear,
                    expandedState = expandedState,
                    onEnqueteSelect = onEnqueteSelect,
                )
            }
            LazyColumn(modifier = Modifier.fillMaxSize(), state = listState, content = lazyContent)
            // Drawn after the list, so it sits on top; it reads the state that the Box's
            // pullRefresh gestures update.
            PullRefreshIndicator(
                refreshing = uiState.isRefreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
                contentColor = MaterialTheme.colors.primary,
            )
        }
    }
}
