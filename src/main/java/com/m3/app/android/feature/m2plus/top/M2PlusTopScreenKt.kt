/*
 * Shows the M2Plus top screen and connects it to its view model. M2PlusTopScreen collects the UI
 * state and the pending-event queue, handles the event at the head of the queue through the
 * navigation or error callbacks, and registers the view model as a lifecycle observer while the
 * screen is composed. M2PlusTopContent is stateless: it draws a pull-to-refresh list inside
 * CategoryRow and sends each interaction back through the callbacks it is given. Scroll positions
 * go to the model through onScrollList, and a non-null listPosition in the state is scrolled to.
 * M2PlusListItemCell draws one row per list item.
 */
package com.m3.app.android.feature.m2plus.top

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.article.view.CategoryRow
import app.article.view.ImageLoader
import app.article.view.RankBadge
import android.net.Uri
import app.article.view.InHouseBanner
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.feature.common.compose.QueueHeadEffect
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import app.article.view.RatingStars
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.m2plus.model.M2PlusCategoryId
import com.m3.app.android.domain.m2plus.model.M2PlusListItem
import com.m3.app.android.feature.common.compose.theme.borderColor

/**
 * Screen entry point. It turns view-model state and events into UI and navigation, and it owns no
 * state of its own.
 */
@Composable
internal fun M2PlusTopScreen(
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToExternalBrowser: (uri: Uri) -> Unit,
    navigateToSearch: () -> Unit,
    showError: (AppException, ErrorSnackbarAction) -> Unit,
    model: M2PlusTopViewModel = viewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // is not collected while the screen is in the background.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // Holds a queue of one-shot events, and only its first element is handled in each composition.
    val pendingEvents by model.pendingEvents.collectAsStateWithLifecycle()

    // rememberUpdatedState lets the event handler call the newest callbacks from the parent
    // without restarting the effect that handles the current event.
    val currentNavigateToCustomizeArea by rememberUpdatedState(navigateToCustomizeArea)
    val currentNavigateToExternalBrowser by rememberUpdatedState(navigateToExternalBrowser)
    val currentNavigateToSearch by rememberUpdatedState(navigateToSearch)
    val currentShowError by rememberUpdatedState(showError)

    // The value is null when the queue is empty, and then no effect runs. Because each handled
    // event is removed from the model, the next recomposition moves on to the following event.
    val currentPendingEvent = pendingEvents.firstOrNull()

    // イベントの処理
    currentPendingEvent?.let { head ->
        QueueHeadEffect(head, head.key) { event ->
            when (event) {
                M2PlusTopEvent.NavigateToSearch -> {
                    currentNavigateToSearch()
                }

                is M2PlusTopEvent.NavigateToCustomizeArea -> {
                    currentNavigateToCustomizeArea(event.customizeAreaNavigatable)
                }

                is M2PlusTopEvent.NavigateToExternalBrowser -> {
                    currentNavigateToExternalBrowser(event.uri)
                }

                is M2PlusTopEvent.ShowError -> {
                    // The snackbar action reuses onPullToRefresh, so retrying after an error
                    // starts the same refresh as the pull gesture.
                    currentShowError(event.exception, ErrorSnackbarAction { model.onPullToRefresh() })
                }
            }

            // イベントを処理済みとしてマーク
            model.removeEvent(event)
        }
    }

    // ライフサイクルをViewModelへ伝える
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The effect is keyed on lifecycle, so if the owner changes, the model is removed from the old
    // lifecycle before it is added to the new one. The model must therefore be a
    // LifecycleObserver.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(model)
        onDispose {
            lifecycle.removeObserver(model)
        }
    }

    // Passes method references so that the content depends only on plain state and lambdas.
    M2PlusTopContent(
        uiState = uiState,
        onAppearInHouseBanner = model::onAppearInHouseBanner,
        onClickInHouseBanner = model::onClickInHouseBanner,
        onClickCategoryControllerItem = model::onClickCategoryControllerItem,
        onClickListItem = model::onClickListItem,
        onClickSearch = model::onClickSearch,
        onPullToRefresh = model::onPullToRefresh,
        onScrollList = model::onScrollList,
    )
}

/**
 * プレゼンテーションモデルを受け取ってUIを表示するComposable関数
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun M2PlusTopContent(
    uiState: M2PlusTopUiState,
    onAppearInHouseBanner: (InHouseBanner) -> Unit,
    onClickInHouseBanner: (InHouseBanner) -> Unit,
    onClickCategoryControllerItem: (M2PlusCategoryId) -> Unit,
    onClickListItem: (M2PlusListItem) -> Unit,
    onClickSearch: () -> Unit,
    onPullToRefresh: () -> Unit,
    onScrollList: (Int, Int) -> Unit,
) {
    // refreshing comes from the state, and onRefresh fires when the user releases a pull past the
    // threshold.
    val state = rememberPullRefreshState(refreshing = uiState.isRefreshing, onRefresh = onPullToRefresh)

    Surface {
        CategoryRow(
            categoryControllerItems = uiState.categoryControllerItems,
            onClickCategoryControllerItem = onClickCategoryControllerItem
        ) {
            // Both effects below use this list state: one writes the scroll position and one reads
            // it.
            val listState = rememberLazyListState()

            // リスト位置の復元処理
            LaunchedEffect(uiState.listPosition) {
                // Scrolls only when the stored position differs from the current one. For example,
                // with listPosition (5, 120) and the list already at index 5 with offset 120, no
                // scroll happens. This check stops a reported position that comes back through the
                // state from scrolling the list again.
                uiState.listPosition?.let { (index, offset) ->
                    if (listState.firstVisibleItemIndex != index || listState.firstVisibleItemScrollOffset != offset) {
                        // scrollToItem is a suspending call that jumps to the position without
                        // animation.
                        listState.scrollToItem(index, offset)
                    }
                }
            }

            // スクロール位置の通知
            LaunchedEffect(listState) {
                // snapshotFlow emits the first pair at once and then again only when the index or
                // offset changes, so onScrollList also gets the starting position.
                snapshotFlow { listState.firstVisibleItemIndex to listState.firstVisibleItemScrollOffset }
                    .collect { (index, offset) -> onScrollList(index, offset) }
            }

            // The pullRefresh modifier on the Box takes the nested scroll from the LazyColumn,
            // which drives the refresh indicator.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .pullRefresh(state)
            ) {
                LazyColumn(
                    state = listState,
                    modifier = Modifier
                ) {
                    // The search button heads the list.
                    item {
                        HeaderControlItem(onClick = onClickSearch).Content()
                    }

                    // The category title follows it at index 1, so list positions passed to
                    // onScrollList count these headers before the first list item.
                    item {
                        Text(
                            text = uiState.categoryTitle
                        )
                    }

                    // The service's in-house banner, when one is given, heads the list.
                    uiState.inHouseBanner?.let { banner ->
                        item {
                            // When a banner is present it takes index 2, after the title, and
                            // every list item moves down by one. onAppear is keyed on the banner.
                            InHouseBanner(
                                banner,
                                { onClickInHouseBanner(banner) },
                                Modifier.onAppear(banner) { onAppearInHouseBanner(banner) },
                            )
                        }
                    }

                    // ListView; an empty category shows the empty message in place of the rows
                    if (uiState.listItems.isEmpty()) {
                        // A single item stands in for the rows, so an empty category shows the
                        // header items plus this one.
                        item(content = composableLambda)
                    } else {
                        // rank is null, so the rows in this list show no rank badge.
                        items(uiState.listItems) { item ->
                            M2PlusListItemCell(
                                item = item,
                                onClick = { onClickListItem(item) },
                                rank = null
                            )
                        }
                    }
                }

                // The indicator is declared after the LazyColumn in the same Box, so it draws on
                // top of the list.
                PullRefreshIndicator(
                    refreshing = uiState.isRefreshing,
                    state = state
                )
            }
        }
    }
}


/**
 * Draws one list row: an optional rank badge, an 80dp thumbnail, and a text column with the title,
 * plus stars when there are reviews.
 */
@Composable
fun M2PlusListItemCell(
    item: M2PlusListItem,
    onClick: () -> Unit,
    rank: Int?
) {
    // The IntrinsicSize.Min height makes the row exactly as tall as its tallest child needs. This
    // gives the badge's fillMaxHeight and the weighted spacer a fixed height to fill. The row has
    // no end padding.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .padding(start = 10.dp, top = 10.dp, bottom = 10.dp)
            .height(IntrinsicSize.Min)
    ) {
        // 順位バッジ（オプション）
        rank?.let {
            // The badge and its spacer are drawn only when rank is not null.
            RankBadge(rank = it, modifier = Modifier.fillMaxHeight())
            Spacer(modifier = Modifier.width(10.dp))
        }

        // サムネイル - 80x80固定サイズ
        ImageLoader(
            url = item.thumbnailUrl,
            modifier = Modifier
                .size(80.dp)
                .border(BorderStroke(0.5.dp, MaterialTheme.colors.borderColor))
        )

        Spacer(modifier = Modifier.width(10.dp))

        // weight(1f) gives the column all the width left after the thumbnail and spacers.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            // A line height of 1.25em at 16sp is 20sp, so at most three lines fit in about 60sp
            // before the text is cut with an ellipsis.
            Text(
                text = item.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )

            // The weighted spacer fills the leftover height, which pushes the stars to the bottom
            // of the row when the title is short.
            Spacer(modifier = Modifier.weight(1f))

            // 口コミレビュー（reviewCountが0の場合は非表示）
            if (item.reviewCount > 0) {
                // Drawn only when reviewCount is above zero, so items with no reviews show the
                // title alone.
                RatingStars(
                    item.ratingStar,
                    item.reviewCount,
                )
            }
        }
    }
}
