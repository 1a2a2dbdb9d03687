/*
 * Shows a paged, pull-to-refresh list of messages under a sticky profile header, driven by a view
 * model's state and actions. DorranexMrMessageListScreen collects the view model's state and
 * one-shot effects, registers the view model as a lifecycle observer, and passes the state and
 * dispatch down to the app bar and MessageList. User gestures become MrMessageListAction values
 * sent through dispatch. The view model answers with effects that either close the screen or open
 * the detail view, through callbacks the caller supplies. Both message kinds are drawn by the same
 * MessageRow and differ only in which click action they send.
 */
package com.m3.app.android.feature.dorranex.mrmessagelist

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.dorranex.model.DorranexCategoryId
import com.m3.app.android.domain.dorranex.model.DorranexListItem
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import com.m3.app.android.feature.common.compose.ext.OnReachLastItem
import com.m3.app.android.feature.dorranex.mrmessagelist.MrMessageListContract.MrMessageListAction
import com.m3.app.android.feature.dorranex.mrmessagelist.MrMessageListContract.MrMessageListEffect
import com.m3.app.android.feature.dorranex.mrmessagelist.MrMessageListContract.MrMessageListState
import com.m3.app.android.util.collectEvent
import com.m3.app.android.feature.common.compose.theme.borderColor

/**
 * Maps the read flag, title, action points and receive time of an E-detail message onto
 * MessageRow, passing the click handler through unchanged.
 */
@Composable
fun EDetailMessageRow(
    message: DorranexListItem.EDetailMessage,
    onClickItem: () -> Unit,
) {
    MessageRow(
        isRead = message.alreadyRead,
        title = message.title,
        totalActionPoint = message.totalActionPoint,
        receiveTime = message.receiveTime,
        onClickItem = onClickItem,
    )
}

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
fun MessageList(
    state: MrMessageListState,
    dispatch: (MrMessageListAction) -> Unit,
) {
    // Remembered so the scroll position survives each state update, and so OnReachLastItem can
    // watch the same state the LazyColumn scrolls.
    val lazyListState = rememberLazyListState()
    // Requests the next page once the list is scrolled to its end
    lazyListState.OnReachLastItem {
        dispatch(MrMessageListAction.AppearLastListItem)
    }
    // The spinner follows state.isRefreshing, so it stays visible until the view model clears that
    // flag; onRefresh itself only dispatches PullToRefresh.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = state.isRefreshing,
        onRefresh = { dispatch(MrMessageListAction.PullToRefresh) },
    )
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState),
    ) {
        LazyColumn(state = lazyListState) {
            // The header stays pinned while rows scroll under it; the profile item appears only
            // when mrProfile is non-null, but the divider is drawn either way.
            stickyHeader {
                state.mrProfile?.let { MrProfileItem(it) }
                Divider(
                    color = MaterialTheme.colors.borderColor,
                )
            }
            // E-detail items send ClickMrMessage and V-detail items send ClickMyMrMessage, each
            // carrying the clicked item; any other kind of list item renders nothing.
            items(state.listItems) { item ->
                when (item) {
                    is DorranexListItem.EDetailMessage -> {
                        EDetailMessageRow(
                            message = item,
                            onClickItem = { dispatch(MrMessageListAction.ClickMrMessage(item)) },
                        )
                    }
                    is DorranexListItem.VDetailMessage -> {
                        VDetailMessageRow(
                            message = item,
                            onClickItem = { dispatch(MrMessageListAction.ClickMyMrMessage(item)) },
                        )
                    }
                    else -> Unit
                }
            }
        }
        // Placed after the LazyColumn in the same Box so it draws on top of the list, centred at
        // the top edge.
        PullRefreshIndicator(
            refreshing = state.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = MaterialTheme.colors.primary,
        )
    }
}

@Composable
fun DorranexMrMessageListScreen(
    viewModel: DorranexMrMessageListViewModelImpl,
    finishActivity: () -> Unit,
    navigateToDetail: (
        parameters: List<DorranexMessageDetailParameter>,
        index: Int,
        projectPerformanceParameter: ProjectPerformanceParameter,
        categoryId: DorranexCategoryId,
    ) -> Unit,
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // screen does not observe state while it is in the background.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val dispatch = viewModel::dispatch
    val effectFlow = viewModel.effects

    // Keyed on the effect flow, so collection restarts only if the view model exposes a different
    // flow instance; ShowMessageDetail's four fields are passed in the order navigateToDetail
    // declares them.
    LaunchedEffect(effectFlow) {
        effectFlow.collectEvent { event ->
            when (event) {
                MrMessageListEffect.Finish -> {
                    finishActivity()
                }
                is MrMessageListEffect.ShowMessageDetail -> {
                    navigateToDetail(
                        event.parameters,
                        event.initialIndex,
                        event.projectPerformanceParameter,
                        event.categoryId,
                    )
                }
            }
        }
    }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Registers the view model to receive the host's lifecycle events. onDispose removes it when
    // the screen leaves composition or the lifecycle instance changes, so an old lifecycle does
    // not keep notifying it.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }
    Scaffold(
        topBar = {
            DorranexMessageListAppBar(
                dispatch = dispatch,
            )
        },
        content = { padding ->
            Box(modifier = Modifier.padding(padding)) {
                // The Scaffold's content padding is applied on the wrapping Box, so the list and
                // its sticky header start below the top bar.
                MessageList(
                    state = state,
                    dispatch = dispatch,
                )
            }
        },
    )
}

@Composable
fun VDetailMessageRow(
    message: DorranexListItem.VDetailMessage,
    onClickItem: () -> Unit,
) {
    // Same mapping as the E-detail row; keeping both on MessageRow makes the two message kinds
    // look identical apart from the click action chosen in MessageList.
    MessageRow(
        isRead = message.alreadyRead,
        title = message.title,
        totalActionPoint = message.totalActionPoint,
        receiveTime = message.receiveTime,
        onClickItem = onClickItem,
    )
}

/**
 * The bar over the list: the screen's title and a close button that finishes the screen.
 */
@Composable
fun DorranexMessageListAppBar(
    dispatch: (MrMessageListAction) -> Unit,
) {
    // The surface background sets the bar apart from the list, and the close icon's content
    // description comes from a string resource so screen readers can announce it.
    TopAppBar(
        title = { Text(stringResource(R.string.dorranex_notice_title)) },
        navigationIcon = {
            IconButton(onClick = { dispatch(MrMessageListAction.ClickClose) }) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = stringResource(R.string.dorranex_button_close),
                )
            }
        },
        backgroundColor = MaterialTheme.colors.surface,
    )
}
