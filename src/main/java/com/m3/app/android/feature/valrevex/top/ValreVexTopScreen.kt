/*
 * Connects a view model's state, events and one-shot effects to a pull-to-refresh article list.
 * ValreVexTopScreen reads the state while the lifecycle is active and routes each unhandled effect
 * to the error or navigation callback. It also registers the model as a lifecycle observer for as
 * long as the screen stays composed. ValreVexList renders two header rows, one card per item and
 * an optional loading footer. It sends load-more, reload, click and scroll-position events back
 * through dispatch, and restores the saved scroll position whenever the selected category changes.
 */
package com.m3.app.android.feature.valrevex.top

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.valrevex.model.ValreVexCategoryId
import com.m3.app.android.feature.common.compose.ext.OnReachLastItem
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.R
import com.m3.app.android.feature.valrevex.top.ValreVexTopViewModel.UiEffect
import com.m3.app.android.feature.valrevex.top.ValreVexTopViewModel.UiEvent
import com.m3.app.android.feature.valrevex.top.ValreVexTopViewModel.UiState
import components.SectionHeader
import components.TitleHeader
import kotlinx.coroutines.flow.filter

@Composable
fun ValreVexTopScreen(
    model: ValreVexTopViewModel = viewModel(),
    navigateToValreVexWebView: (Uri) -> Unit,
    showError: (AppException, ErrorSnackbarAction) -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED, so state changes in the background
    // are not drawn until the screen returns.
    val uiState = model.state.collectAsStateWithLifecycle().value
    // One wrapper serves the content, the list and the snackbar retry action, so every event
    // reaches the model the same way.
    val dispatch = { e: UiEvent ->
        model.dispatch(e)
    }
    val effect = model.effects

    // The key is the flow instance, so collection restarts only if model.effects yields a
    // different flow.
    LaunchedEffect(effect) {
        // Each effect is handled only once.
        effect
            .filter { it.handled.not() }
            .collect {
                when (val e = it.content) {
                    is UiEffect.Error -> showError(
                        e.error,
                        ErrorSnackbarAction {
                            dispatch(UiEvent.RetryEvent)
                        }
                    )

                    is UiEffect.ShowValreVexWebPage -> navigateToValreVexWebView(e.url)
                }
                // The flag is set after the callback returns, so if showError or navigation
                // throws, the effect stays unhandled.
                it.handled = true
            }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(lifecycle) {
        // The model must be a LifecycleObserver; removing it on dispose means it gets no more
        // lifecycle events after the screen leaves composition or the lifecycle owner changes.
        lifecycle.addObserver(model)
        onDispose {
            lifecycle.removeObserver(model)
        }
    }

    Surface {
        TopScreenCategoryContent(uiState, dispatch).invoke()
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ValreVexList(
    state: UiState,
    dispatch: (UiEvent) -> Unit,
) {
    val listState = rememberLazyListState()

    // Header rows count as LazyColumn items, so the last item is the footer whenever it is shown.
    listState.OnReachLastItem {
        dispatch(UiEvent.LoadMoreEvent)
    }
    // Leaving composition when scrolling stops saves the current scroll position.
    if (listState.isScrollInProgress) {
        // The effect enters when a scroll starts and is disposed when isScrollInProgress turns
        // false, sending the position at that moment. With two header rows, an index of 2 means
        // the first card is at the top.
        DisposableEffect(Unit) {
            onDispose {
                dispatch(
                    UiEvent.ScrollList(
                        listState.firstVisibleItemIndex,
                        listState.firstVisibleItemScrollOffset
                    )
                )
            }
        }
    }

    val selectedCategoryId = state.selectedCategoryId

    // Keyed on the category rather than the whole state, so ordinary updates never jump the list.
    // A null listPosition leaves the scroll where it is.
    LaunchedEffect(selectedCategoryId) {
        state.listPosition?.let { (index, offset) ->
            listState.scrollToItem(index, offset)
        }
    }

    // The spinner follows state.isRefreshing, so it only hides once the model clears that flag.
    val pullToRefreshState = rememberPullRefreshState(
        refreshing = state.isRefreshing,
        onRefresh = {
            dispatch(UiEvent.ReloadEvent)
        }
    )

    // Only the Facility category gets an author line; every other category passes null to the
    // card.
    val showsAuthor =
        state.selectedCategoryId == ValreVexCategoryId.Facility

    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullToRefreshState),
    ) {
        LazyColumn(
            state = listState,
        ) {
            item {
                TitleHeader(
                    state.categoryTitle,
                    Modifier.padding(top = 16.dp, bottom = 4.dp)
                )
            }
            item {
                SectionHeader(
                    stringResource(
                        R.string.facility_local_cooperation_network_top_discription,
                        state.categoryTitle
                    )
                )
            }
            items(state.listItems) { item ->
                ValreVexCard(
                    item.thumbnailUrl,
                    item.title,
                    item.facilityName,
                    if (showsAuthor) {
                        "${item.authorName} ${item.authorTitle}"
                    } else {
                        null
                    },
                    item.publishedDate,
                    item.actionPoint,
                ) {
                    // The whole item is sent, so the model has every field of the clicked row.
                    dispatch(
                        UiEvent.ClickListItem(item)
                    )
                }
                Divider(thickness = 0.5.dp)
            }
            // While the next articles load, the loading row follows the last row.
            if (state.isLoadingVisible) {
                item(content = ValreVexTopLambdas.footerLambda)
            }
        }

        // It is declared after the LazyColumn inside the Box, so it is drawn on top of the list at
        // the top center.
        PullRefreshIndicator(
            refreshing = state.isRefreshing,
            state = pullToRefreshState,
            modifier = Modifier
                .align(Alignment.TopCenter),
            contentColor = MaterialTheme.colors.primary,
        )
    }
}
