/*
 * Renders a pull-to-refresh list of one-point detail entries for the selected category and
 * connects it to a view model through Action dispatches and Effect handling.
 * OnePointDetailTopScreen collects the view model's State and Effect flow, registers the view
 * model as a lifecycle observer, and builds the content from state and dispatch.
 * OnePointDetailList turns State into a LazyColumn and sends user interactions back only as
 * Actions: reaching the last item, ending a scroll, pulling to refresh, clicks and item
 * appearances. Navigation and errors travel the other way, as Effects that the screen maps onto
 * its callback parameters, each at most once.
 */
package com.m3.app.android.feature.onepointdetail.top

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.R
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailDetailParameter
import com.m3.app.android.domain.one_point_detail.model.OnePointDetailListItem
import app.article.view.CategoryRow
import app.article.view.LazyItemTitle
import com.m3.app.android.feature.one_point_detail.top.ListLoadingItemLambda
import com.m3.app.android.feature.common.compose.component.CategoryHeader
import com.m3.app.android.feature.common.compose.component.CustomizeArea
import com.m3.app.android.feature.common.compose.ext.OnReachLastItem
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.feature.onepointdetail.top.OnePointDetailTopViewModel.Action
import com.m3.app.android.feature.onepointdetail.top.OnePointDetailTopViewModel.Effect
import com.m3.app.android.feature.onepointdetail.top.OnePointDetailTopViewModel.State

/**
 * Everything this composable shows comes from state, and every interaction leaves through
 * dispatch, so the view model owns the list contents, the refresh status and the saved scroll
 * position.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
fun OnePointDetailList(state: State, dispatch: (Action) -> Unit) {
    // Survives recomposition, so this is the position reported in ScrollItem and the one
    // overwritten by scrollToItem when the category changes.
    val lazyListState = rememberLazyListState()

    // Key passed to every onAppear modifier; changing it lets appearance callbacks fire again for
    // items already on screen. It is seeded from the selected category, and a null category gives
    // 0.
    var onAppearKey by remember {
        mutableStateOf(state.selectedCategoryId?.hashCode() ?: 0)
    }

    // Lets the view model decide whether to load more once the last list entry becomes visible.
    lazyListState.OnReachLastItem {
        dispatch(Action.AppearLastListItem)
    }

    // The effect enters composition when a scroll starts and is disposed once isScrollInProgress
    // turns false, so onDispose runs once per scroll and reports the resting position. It also
    // runs if this composable leaves composition mid-scroll.
    if (lazyListState.isScrollInProgress) {
        DisposableEffect(Unit) {
            onDispose {
                dispatch(
                    Action.ScrollItem(
                        lazyListState.firstVisibleItemIndex,
                        lazyListState.firstVisibleItemScrollOffset,
                    ),
                )
            }
        }
    }

    // Restarts only when the selected category changes. A saved index and offset, if present, are
    // restored first, and only then is onAppearKey updated, so appearance events are re-sent for
    // items visible at the restored position. With no saved position the key stays as it was.
    LaunchedEffect(state.selectedCategoryId) {
        state.listPosition?.let { (index, offset) ->
            lazyListState.scrollToItem(index, offset)
            onAppearKey = state.selectedCategoryId?.hashCode() ?: 0
        }
    }

    // The pull gesture only dispatches PullToRefresh; the spinner keeps showing until
    // state.isRefreshing becomes false.
    val pullRefreshState = rememberPullRefreshState(state.isRefreshing, { dispatch(Action.PullToRefresh) })

    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState),
    ) {
        LazyColumn(
            state = lazyListState,
        ) {
            // The header stays pinned above the scrolling entries in both the empty and the
            // non-empty case.
            stickyHeader {
                CategoryHeader(state.categoryTitle)
            }
            // An empty list shows a single message formatted with the category title, and no
            // loading row is added in that case.
            if (state.listItems.isEmpty()) {
                item {
                    LazyItemTitle(stringResource(R.string.one_point_detail_top_list_no_items, state.categoryTitle))
                }
            } else {
                // Each entry is either a customize area or a one-point detail, and a divider
                // follows it either way.
                items(state.listItems) { listItem ->
                    when (listItem) {
                        is State.ListItem.Ca -> {
                            // Clicks and appearances both carry the same CustomizeArea, and
                            // appearance is tied to onAppearKey so it can be reported again after
                            // a category change.
                            CustomizeArea(
                                listItem.ca,
                                { dispatch(Action.ClickCustomizeArea(listItem.ca)) },
                                Modifier.onAppear(onAppearKey) {
                                    dispatch(Action.AppearCustomizeArea(listItem.ca))
                                },
                            )
                        }

                        is State.ListItem.OnePointDetail -> {
                            // Cards get only the first two labels, with missing ones as null; for
                            // example, a single label a gives a and null. Subtypes not matched
                            // below render no card, but the divider after them is still drawn.
                            when (val detail = listItem.onePointDetail) {
                                is OnePointDetailListItem.OnePointDetail -> {
                                    OnePointDetailItem(
                                        detail.alreadyRead,
                                        detail.thumbnailUrl,
                                        detail.title,
                                        detail.totalActionPoint,
                                        detail.clientName,
                                        detail.labels.firstOrNull(),
                                        detail.labels.getOrNull(1),
                                    ) {
                                        dispatch(Action.ClickOnePointDetail(listItem.onePointDetail))
                                    }
                                }

                                is OnePointDetailListItem.OnePointUnviewedContentDetail -> {
                                    ViewContentCard(
                                        detail.thumbnailUrl,
                                        detail.title,
                                        detail.viewContentActionPoint,
                                        detail.clientName,
                                        detail.labels.firstOrNull(),
                                        detail.labels.getOrNull(1),
                                    ) {
                                        dispatch(Action.ClickOnePointDetail(listItem.onePointDetail))
                                    }
                                }

                                is OnePointDetailListItem.OnePointUnansweredEnqueteDetail -> {
                                    AnswerEnqueteCard(
                                        detail.thumbnailUrl,
                                        detail.title,
                                        detail.answerEnqueteM3Point,
                                        detail.clientName,
                                        detail.labels.firstOrNull(),
                                        detail.labels.getOrNull(1),
                                    ) {
                                        dispatch(Action.ClickOnePointDetail(listItem.onePointDetail))
                                    }
                                }

                                else -> {}
                            }
                        }
                    }
                    Divider(thickness = 0.5.dp)
                }
                // The loading row follows the last entry and shows only while
                // state.isLoadingVisible is true.
                if (state.isLoadingVisible) {
                    item(content = ListLoadingItemLambda)
                }
            }
        }

        // Drawn after the LazyColumn inside the Box, so it overlays the top of the list instead of
        // pushing it down.
        PullRefreshIndicator(
            refreshing = state.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier
                .align(Alignment.TopCenter),
            contentColor = MaterialTheme.colors.primary,
        )
    }
}

/**
 * By default this uses the OnePointDetailTopViewModelImpl scoped to the current
 * ViewModelStoreOwner; another OnePointDetailTopViewModel can be passed in.
 */
@Composable
fun OnePointDetailTopScreen(
    navigateToCustomizeArea: (CustomizeArea) -> Unit,
    navigateToDetail: (List<OnePointDetailDetailParameter>, Int, ProjectPerformanceParameter) -> Unit,
    showError: (AppException, ErrorSnackbarAction) -> Unit,
    viewModel: OnePointDetailTopViewModel = viewModel<OnePointDetailTopViewModelImpl>(),
) {
    // State is collected only while the lifecycle is at least STARTED, and reading value here
    // recomposes the screen on each new State.
    val state = viewModel.state.collectAsStateWithLifecycle().value
    val effectFlow = viewModel.effects
    val dispatch: (Action) -> Unit = { viewModel.dispatch(it) }

    // Keyed on the flow instance, so collection lasts as long as this screen is composed and
    // restarts only if a different flow is handed out.
    LaunchedEffect(effectFlow) {
        effectFlow.collect { consumable ->
            // Each effect is handled only once.
            if (consumable.handled) return@collect
            // An error snackbar gets an action that reports its click back as ClickErrorAction,
            // while the two navigation effects pass their payloads straight to the caller's
            // callbacks.
            when (val it = consumable.content) {
                is Effect.Error -> showError(
                    it.error,
                    ErrorSnackbarAction {
                        dispatch(Action.ClickErrorAction)
                    },
                )

                is Effect.ShowCustomizeArea -> navigateToCustomizeArea(it.ca)
                is Effect.ShowOnePointDetail -> navigateToDetail(it.parameters, it.initialIndex, it.projectPerformanceParameter)
            }
            // Set only after the handler returns, so an effect whose handler throws stays
            // unhandled.
            consumable.handled = true
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle, so the view model moves to a new owner's lifecycle if it changes. It
    // is removed on dispose, so it does not stay registered after the screen leaves.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }

    Surface {
        // The value that CategoryListContent returns for this state and dispatch is invoked at
        // once inside the Surface.
        CategoryListContent(state, dispatch).invoke()
    }
}
