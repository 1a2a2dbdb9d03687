/*
 * Drives the select top screen from its view model. SelectTopScreen collects the state, hands
 * one-shot effects to the caller's navigation and error callbacks, keeps the view model registered
 * as a lifecycle observer, and passes the state to SelectTopListContent. SelectList draws the
 * state as a pull-to-refresh list of banners and items, and sends every click, appearance, refresh
 * and scroll change back through onEvent. The scroll position goes round in a loop: the list
 * reports it as ScrollItem events, and state.listPosition brings it back to be restored whenever
 * selectedCategoryId changes.
 */
package com.m3.app.android.feature.select.top

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.article.view.InHouseBanner
import app.select.model.SelectListItem
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.InHouseBanner as CustomizeAreaInHouseBanner
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction

/**
 * セレクトトップ画面: collects the view model's state and hands its effects (detail, customize
 * area, error) to the given callbacks.
 */
@Composable
fun SelectTopScreen(
    viewModel: SelectTopViewModel,
    navigateToCustomizeArea: (CustomizeAreaInHouseBanner) -> Unit,
    navigateToDetail: (SelectListItem) -> Unit,
    showError: (AppException, ErrorSnackbarAction) -> Unit,
) {
    // State is collected only while the lifecycle is at least STARTED, so the screen stops taking
    // updates in the background.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // rememberUpdatedState lets the long-running effect collector below call the newest callbacks
    // after a recomposition without restarting the collection.
    val currentNavigateToCustomizeArea by rememberUpdatedState(navigateToCustomizeArea)
    val currentNavigateToDetail by rememberUpdatedState(navigateToDetail)
    val currentShowError by rememberUpdatedState(showError)

    // Keyed on the view model only, so new callback lambdas do not cancel and restart the
    // collection; only a different view model does.
    LaunchedEffect(viewModel) {
        viewModel.effects.collect { event ->
            // Each effect is handled once, even if the flow is collected again.
            if (!event.handled) {
                event.handled = true
                // Each effect kind goes to its matching callback. The Error snackbar's action
                // sends ClickErrorAction back into the view model, so the view model decides what
                // the action does.
                when (val effect = event.content) {
                    is SelectTopViewModel.Effect.ShowDetail -> currentNavigateToDetail(effect.item)
                    is SelectTopViewModel.Effect.ShowCustomizeArea ->
                        currentNavigateToCustomizeArea(effect.customizeAreaNavigatable)
                    is SelectTopViewModel.Effect.Error -> currentShowError(
                        effect.error,
                        ErrorSnackbarAction { viewModel.onEvent(SelectTopViewModel.Event.ClickErrorAction) },
                    )
                }
            }
        }
    }

    // The view model is added as an observer, so it follows this owner's lifecycle events.
    // onDispose removes it when the owner changes or the screen leaves composition, so an old
    // owner keeps no reference to it.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose { lifecycle.removeObserver(viewModel) }
    }

    SelectTopListContent(state = state, onEvent = viewModel::onEvent)
}

/**
 * セレクトトップ画面のリスト: pull to refresh over the banner and the items of the selected
 * category, reporting the scroll position so that it is kept per category.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun SelectList(
    state: SelectTopViewModel.State,
    onEvent: (SelectTopViewModel.Event) -> Unit,
) {
    Surface {
        // The list state lives for the whole composition, so the position survives recomposition;
        // switching category restores the saved position from state instead.
        val lazyListState = rememberLazyListState()
        // Restores the position kept for the category when the category changes.
        LaunchedEffect(state.selectedCategoryId) {
            // listPosition is an (index, offset) pair, and null leaves the list where it is. For
            // example, (5, 40) scrolls to item 5 and moves 40 px into it.
            state.listPosition?.let { (index, offset) -> lazyListState.scrollToItem(index, offset) }
        }
        LaunchedEffect(lazyListState) {
            // snapshotFlow emits only when the pair changes, so each move of the first visible
            // item or its offset is reported once and repeated equal pairs are dropped.
            snapshotFlow { lazyListState.firstVisibleItemIndex to lazyListState.firstVisibleItemScrollOffset }
                .collect { (index, offset) -> onEvent(SelectTopViewModel.Event.ScrollItem(index, offset)) }
        }
        // The refreshing flag comes from state, so the indicator stays up until the view model
        // clears isRefreshing.
        val pullRefreshState = rememberPullRefreshState(
            refreshing = state.isRefreshing,
            onRefresh = { onEvent(SelectTopViewModel.Event.PullToRefresh) },
        )
        Box(modifier = Modifier.pullRefresh(pullRefreshState)) {
            LazyColumn(state = lazyListState) {
                items(state.listItems) { item ->
                    when (item) {
                        is SelectTopViewModel.State.ListItem.InHouseBanner -> InHouseBanner(
                            item.inHouseBanner,
                            { onEvent(SelectTopViewModel.Event.ClickInHouseBanner(item.inHouseBanner)) },
                            Modifier.onAppear {
                                // Reports the banner's appearance to the view model at the moment
                                // onAppear decides it has appeared.
                                onEvent(SelectTopViewModel.Event.AppearInHouseBanner(item.inHouseBanner))
                            },
                        )

                        is SelectTopViewModel.State.ListItem.Select -> SelectTopItem(
                            item = item.item,
                            onClick = { onEvent(SelectTopViewModel.Event.ClickListItem(item.item)) },
                        )
                    }
                    // A divider follows every row, banners included, so the last row also gets
                    // one.
                    Divider(thickness = 0.5.dp)
                }
            }
            // It comes after the list in the Box, so it is drawn on top, centred on the top edge.
            PullRefreshIndicator(state.isRefreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))
        }
    }
}
