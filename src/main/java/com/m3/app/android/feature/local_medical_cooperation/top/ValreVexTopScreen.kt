/*
 * Shows a category-switching list screen driven by ValreVexTopViewModel. The outer composable
 * collects the view model's state, routes its one-off effects to either error display or web
 * navigation, and registers the view model as a lifecycle observer while the screen is composed.
 * The inner list composable turns that state into a lazy list with a sticky category header,
 * either an empty-state row or item rows followed by an optional loading row, and a
 * pull-to-refresh indicator. Every user action goes back to the view model as an Event through
 * dispatch: category clicks, item clicks, refresh requests and scroll positions. A saved scroll
 * position is reapplied whenever the selected category changes.
 */
package com.m3.app.android.feature.local_medical_cooperation.top

import android.net.Uri
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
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
import com.m3.app.android.R
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.local_medical_cooperation.model.ValreVexCategoryId
import com.m3.app.android.feature.common.compose.component.CategoryControllerLayout
import com.m3.app.android.feature.common.compose.component.CategoryHeader
import com.m3.app.android.feature.common.compose.component.EmptyListItem
import com.m3.app.android.feature.common.compose.ext.OnBottomReached
import com.m3.app.android.feature.common.ext.ErrorAction
import com.m3.app.android.util.collectEvent

@Composable
fun ValreVexTopScreen(
    viewModel: ValreVexTopViewModel = viewModel(),
    navigateToValreVexWebView: (Uri) -> Unit,
    showError: (AppException, ErrorAction?) -> Unit,
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so state
    // updates pause while the screen is in the background.
    val state = viewModel.stateFlow.collectAsStateWithLifecycle().value
    val effectFlow = viewModel.effectFlow
    val dispatch = viewModel::onEvent

    // Keyed on the flow instance, so the collector is restarted only if the view model exposes a
    // different flow.
    LaunchedEffect(effectFlow) {
        effectFlow.collectEvent { effect ->
            when (effect) {
                is ValreVexTopViewModel.Effect.ErrorEffect -> {
                    // The action shown alongside the error dispatches Back, so leaving the screen
                    // after an error still goes through the view model.
                    val action = ErrorAction {
                        dispatch(ValreVexTopViewModel.Event.Back)
                    }
                    showError(effect.exception, action)
                }

                is ValreVexTopViewModel.Effect.ShowWebPageEffect -> {
                    navigateToValreVexWebView(effect.uri)
                }
            }
        }
    }

    // ライフサイクルに連動してModelの各種メソッドを呼ぶ
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle so that a new owner gets the observer and the old one loses it.
    // Removing it in onDispose stops the view model from getting lifecycle callbacks after the
    // screen leaves composition.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }

    Surface {
        CategoryControllerLayout(
            categoryControllerItems = state.categoryControllerItems,
            onClickCategoryContent = { id ->
                dispatch(ValreVexTopViewModel.Event.ClickCategory(id))
            },
        ) {
            ValreVexList(
                state = state,
                dispatch = dispatch
            )
        }
    }
}

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
fun ValreVexList(
    state: ValreVexTopViewModel.State,
    dispatch: (ValreVexTopViewModel.Event) -> Unit
) {
    val lazyListState = rememberLazyListState()

    // Reaching the bottom sends the same Refresh event as a pull-to-refresh gesture.
    lazyListState.OnBottomReached { dispatch(ValreVexTopViewModel.Event.Refresh) }

    // スクロール終了時にリスト位置を保存する
    if (lazyListState.isScrollInProgress) {
        // This effect enters composition when a scroll starts. When isScrollInProgress turns
        // false, the branch leaves composition and onDispose reports the position at that moment.
        // For example, a scroll that stops 40px into item 12 saves (12, 40).
        DisposableEffect(Unit) {
            onDispose {
                dispatch(
                    ValreVexTopViewModel.Event.SaveListPosition(
                        lazyListState.firstVisibleItemIndex,
                        lazyListState.firstVisibleItemScrollOffset
                    )
                )
            }
        }
    }

    // 保存されたリスト位置を復元する
    LaunchedEffect(key1 = state.selectedCategoryId) {
        // Runs on first composition and again on every category change. A null listPosition leaves
        // the list where it is.
        state.listPosition?.let { (index, offset) ->
            lazyListState.scrollToItem(index, offset)
        }
    }

    val pullRefreshState = rememberPullRefreshState(
        refreshing = state.isRefreshing,
        onRefresh = { dispatch(ValreVexTopViewModel.Event.Refresh) }
    )

    // Author names are shown only for the Facility category.
    val showsAuthor =
        state.selectedCategoryId == ValreVexCategoryId.Facility

    Box(
        Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
    ) {
        LazyColumn(
            state = lazyListState,
        ) {
            stickyHeader {
                CategoryHeader(
                    title = state.categoryTitle,
                )
            }

            // An empty list shows a single message row that names the category, and the loading
            // row is not added.
            if (state.listItems.isEmpty()) {
                item {
                    EmptyListItem(
                        message = stringResource(
                            id = R.string.message_empty_list,
                            state.categoryTitle
                        ),
                    )
                }
            } else {
                items(
                    count = state.listItems.size,
                    contentType = { null },
                ) { index ->
                    val item = state.listItems[index]

                    // The family name comes first, then the given name, separated by a space.
                    val subtitle =
                        if (showsAuthor) "${item.authorFamilyName} ${item.authorGivenName}" else null

                    ListRow(
                        icon = item.uri,
                        title = item.title,
                        description = item.summary,
                        subDescription = subtitle,
                        date = item.date,
                        actionPoint = item.actionPoint
                    ) {
                        dispatch(
                            ValreVexTopViewModel.Event.ClickListItem(
                                item
                            )
                        )
                    }
                    // A divider follows every row, including the last one.
                    Divider(thickness = 0.5.dp)
                }

                // The loading row is appended only after a non-empty list of items.
                if (state.isLoadingVisible) {
                    item {
                        CircularProgressIndicator()
                    }
                }
            }
        }

        // Declared after the LazyColumn inside the Box, so it is drawn over the list at the top
        // center.
        PullRefreshIndicator(
            refreshing = state.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = MaterialTheme.colors.primary,
        )
    }
}
