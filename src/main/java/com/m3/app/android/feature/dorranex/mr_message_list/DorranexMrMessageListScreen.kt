/*
 * Shows a message list with an optional sticky header, pull-to-refresh and a trigger when
 * scrolling reaches the bottom, all driven by a view model's state flow and one-off effect flow.
 * The screen collects state with lifecycle awareness and sends every user gesture to the view
 * model as an action through dispatch. It reacts to effects by finishing the activity or by
 * navigating to a detail screen. The view model is also registered as a lifecycle observer while
 * the screen is composed. MessageList builds the list body, and the two item composables map each
 * message variant onto the shared DorranexMrMessage row.
 */
package com.m3.app.android.feature.dorranex.mr_message_list

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.ui.platform.LocalLifecycleOwner
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.dorranex.model.DorranexCategoryId
import com.m3.app.android.domain.dorranex.model.DorranexListItem
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import com.m3.app.android.feature.common.compose.ext.OnBottomReached
import com.m3.app.android.feature.dorranex.mr_message_list.DorranexMrMessageListViewModel.DorranexMrMessageListAction
import com.m3.app.android.feature.dorranex.mr_message_list.DorranexMrMessageListViewModel.DorranexMrMessageListEffect
import com.m3.app.android.feature.dorranex.mr_message_list.DorranexMrMessageListViewModel.DorranexMrMessageListState
import com.m3.app.android.util.collectEvent
import theme.divider

@Suppress("LongMethod")
@Composable
fun DorranexMrMessageListScreen(
    viewModel: DorranexMrMessageListViewModel,
    finishActivity: () -> Unit,
    navigateToDetail: (
        messages: List<DorranexMessageDetailParameter>,
        orderingIndex: Int,
        projectPerformanceParameter: ProjectPerformanceParameter,
        dorranexCategoryId: DorranexCategoryId,
    ) -> Unit,
) {
    val effectFlow = viewModel.effect
    val dispatch: (DorranexMrMessageListAction) -> Unit = viewModel::dispatch
    val state = viewModel.state.collectAsStateWithLifecycle().value

    // Keyed on the effect flow, so collection restarts only if the view model hands out a
    // different flow instance, and it is cancelled when the screen leaves composition.
    LaunchedEffect(effectFlow) {
        effectFlow.collectEvent { effect ->
            when (effect) {
                DorranexMrMessageListEffect.ShowError -> {
                    // An error effect closes the hosting activity instead of showing anything on
                    // this screen.
                    finishActivity()
                }

                is DorranexMrMessageListEffect.ShowCustomizeArea -> {
                    // The effect carries the whole list of detail parameters plus a start index,
                    // so the detail screen gets every message and the position to open at, not a
                    // single item.
                    navigateToDetail(
                        effect.commentList,
                        effect.initialIndex,
                        effect.projectPerformanceParameter,
                        effect.dorranexCategoryId,
                    )
                }

                else -> Unit
            }
        }
    }

    // The view model observes the screen's lifecycle while it is shown.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle, so if the owner changes the observer moves to the new lifecycle.
    // onDispose removes it, so the view model stops receiving lifecycle events once the screen is
    // gone.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                },
                navigationIcon = {
                    IconButton(
                        onClick = { dispatch(DorranexMrMessageListAction.BackClick) },
                    ) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null,
                        )
                    }
                },
            )
        },
    ) { padding ->
        Column(modifier = Modifier.padding(padding)) {
            // The Column applies the Scaffold's inner padding, which keeps the list below the top
            // bar.
            MessageList(
                state = state,
                dispatch = dispatch,
            )
        }
    }
}

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Suppress("LongMethod")
@Composable
fun MessageList(
    state: DorranexMrMessageListState,
    dispatch: (DorranexMrMessageListAction) -> Unit,
) {
    // The remembered list state keeps the scroll position across state updates, and
    // OnBottomReached watches it.
    val listState = rememberLazyListState()
    // Reaching the end of the list dispatches CustomizeAreaClick. How often this fires depends on
    // OnBottomReached.
    listState.OnBottomReached {
        dispatch(DorranexMrMessageListAction.CustomizeAreaClick)
    }

    val isRefreshing = state.isRefreshing
    // The refreshing flag comes from view model state, so the indicator stays visible until
    // isRefreshing turns false. A pull gesture dispatches CustomizeAreaDetailClick.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = { dispatch(DorranexMrMessageListAction.CustomizeAreaDetailClick) },
    )

    // pullRefresh sits on the Box around the LazyColumn, so the list's overscroll reaches the
    // refresh state. The indicator is drawn over the list at the top centre.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState),
    ) {
        LazyColumn(state = listState) {
            if (state.header != null) {
                // The header and its divider stay pinned at the top while the messages scroll
                // beneath them.
                stickyHeader {
                    DorranexMrMessageHeader(state.header)
                    Divider(color = MaterialTheme.colors.divider)
                }
            }

            if (state.listItems.isEmpty()) {
                // With no messages, a single empty item is emitted, so no divider or rows appear.
                item {}
            } else {
                item {
                    Divider()
                }

                // The item's subtype picks both the row composable and the click action. Any other
                // DorranexListItem kind renders nothing.
                items(state.listItems) { listItems ->
                    when (listItems) {
                        is DorranexListItem.EDetailMessage -> {
                            EDetailListItem(listItems) {
                                dispatch(DorranexMrMessageListAction.EDetailMessageClick(listItems))
                            }
                        }

                        is DorranexListItem.VDetailMessage -> {
                            VDetailListItem(listItems) {
                                dispatch(DorranexMrMessageListAction.VDetailMessageClick(listItems))
                            }
                        }

                        else -> {}
                    }
                }

                if (state.isLoading || state.isLoadingMore) {
                    // A trailing empty item is added while loading or loading more. It draws
                    // nothing itself.
                    item {}
                }
            }
        }

        // Reads the same isRefreshing value that was given to rememberPullRefreshState, so the
        // indicator and the gesture state agree.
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
 * Both item wrappers pass the same fields to DorranexMrMessage. They differ only in the message
 * type they accept, which lets the caller's when attach the matching click action.
 */
@Composable
fun VDetailListItem(
    message: DorranexListItem.VDetailMessage,
    onClickItem: () -> Unit,
) = DorranexMrMessage(
    pushTime = message.pushTime,
    author = message.author,
    text = message.text,
    customizeTypeList = message.customizeTypeList,
    onClickItem = onClickItem,
)

@Composable
fun EDetailListItem(
    message: DorranexListItem.EDetailMessage,
    onClickItem: () -> Unit,
) = DorranexMrMessage(
    pushTime = message.pushTime,
    author = message.author,
    text = message.text,
    customizeTypeList = message.customizeTypeList,
    onClickItem = onClickItem,
)
