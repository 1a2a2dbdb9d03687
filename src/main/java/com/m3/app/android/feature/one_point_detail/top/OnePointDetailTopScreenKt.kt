package com.m3.app.android.feature.one_point_detail.top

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
import com.m3.app.android.domain.one_point_detail.model.OnePointDetailDetailParameter
import com.m3.app.android.domain.one_point_detail.model.OnePointDetailListItem
import com.m3.app.android.feature.common.compose.component.CategoryController
import com.m3.app.android.feature.common.compose.component.CategoryHeader
import com.m3.app.android.feature.common.compose.component.CustomizeArea
import com.m3.app.android.feature.common.compose.component.EmptyListItem
import com.m3.app.android.feature.common.compose.ext.OnBottomReached
import com.m3.app.android.feature.common.compose.ext.onAppear
import com.m3.app.android.feature.common.ext.ErrorAction
import com.m3.app.android.feature.one_point_detail.top.OnePointDetailTopViewModel.Effect
import com.m3.app.android.feature.one_point_detail.top.OnePointDetailTopViewModel.Event
import com.m3.app.android.feature.one_point_detail.top.OnePointDetailTopViewModel.OnePointDetailTopState
import com.m3.app.android.feature.one_point_detail.top.OnePointDetailTopViewModel.OnePointDetailTopState.OnePointDetailTopListEntry
import com.m3.app.android.util.collectEvent

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
fun OnePointDetailList(state: OnePointDetailTopState, dispatch: (Event) -> Unit) {
    val lazyListState = rememberLazyListState()

    // Starts at the selected category's hash, or 0 when none is selected. Changing this key
    // restarts the onAppear modifiers, so customize-area appear events fire again after a category
    // switch.
    var onAppearKey by remember {
        mutableStateOf(state.selectedCategoryId?.hashCode() ?: 0)
    }

    // Asks for the next page when the list reaches its end; the view model decides whether more
    // data exists.
    lazyListState.OnBottomReached {
        dispatch(Event.LoadNext)
    }

    if (lazyListState.h.b()) {
        // Keyed on Unit, so the effect starts once. The current index and offset are dispatched
        // only when the list leaves composition, giving a later visit a visibleRange to restore.
        DisposableEffect(Unit) {
            onDispose {
                dispatch(
                    Event.SaveScrollPosition(
                        lazyListState.firstVisibleItemIndex,
                        lazyListState.firstVisibleItemScrollOffset,
                    ),
                )
            }
        }
    }

    // Runs again whenever the selected category changes. A saved position is restored only when
    // visibleRange is non-null; otherwise the list keeps its current scroll.
    LaunchedEffect(state.selectedCategoryId) {
        if (state.visibleRange != null) {
            lazyListState.scrollToItem(state.visibleRange.first, state.visibleRange.second)
            // The key is updated only after scrolling to the restored position. Items visible at
            // that position then report appearance, not items that were briefly shown at the top.
            onAppearKey = state.selectedCategoryId?.hashCode() ?: 0
        }
    }

    // The indicator follows state.isRefreshing, so the view model must set it false once a refresh
    // ends, or the spinner stays visible.
    val pullRefreshState = rememberPullRefreshState(state.isRefreshing, { dispatch(Event.Refresh) })

    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState),
    ) {
        LazyColumn(
            state = lazyListState,
        ) {
            // The category name stays pinned above the items while scrolling, including when the
            // list is empty.
            stickyHeader {
                CategoryHeader(state.selectedCategoryName)
            }
            // An empty list shows a single placeholder instead. The loading footer sits in the
            // non-empty branch only, so an empty category never shows it.
            if (state.listEntries.isEmpty()) {
                item {
                    EmptyListItem(stringResource(R.string.empty_list_text, state.selectedCategoryName))
                }
            } else {
                // Each entry is followed by a divider, whichever branch renders it.
                items(state.listEntries) { listItem ->
                    when (listItem) {
                        is OnePointDetailTopListEntry.CustomizeAreaEntry -> {
                            CustomizeArea(
                                listItem.customizeArea,
                                { dispatch(Event.CustomizeAreaClick(listItem.customizeArea)) },
                                Modifier.onAppear(onAppearKey) {
                                    dispatch(Event.CustomizeAreaAppear(listItem.customizeArea))
                                },
                            )
                        }

                        is OnePointDetailTopListEntry.DetailEntry -> {
                            when (val detail = listItem.detail) {
                                is OnePointDetailListItem.OnePointDetail -> {
                                    // Only the first two labels are passed; getOrNull and
                                    // firstOrNull give null when a detail has fewer.
                                    OnePointDetailTopListItem(
                                        detail.alreadyRead,
                                        detail.thumbnailUrl,
                                        detail.title,
                                        detail.totalActionPoint,
                                        detail.clientName,
                                        detail.labels.firstOrNull(),
                                        detail.labels.getOrNull(1),
                                    ) {
                                        dispatch(Event.ActionClick(listItem.detail))
                                    }
                                }

                                is OnePointDetailListItem.OnePointUnviewedContentDetail -> {
                                    OnePointUnviewedContentDetailTopListItem(
                                        detail.thumbnailUrl,
                                        detail.title,
                                        detail.viewContentActionPoint,
                                        detail.clientName,
                                        detail.labels.firstOrNull(),
                                        detail.labels.getOrNull(1),
                                    ) {
                                        dispatch(Event.ActionClick(listItem.detail))
                                    }
                                }

                                is OnePointDetailListItem.OnePointUnansweredEnqueteDetail -> {
                                    OnePointUnansweredEnqueteDetailTopListItem(
                                        detail.thumbnailUrl,
                                        detail.title,
                                        detail.answerEnqueteM3Point,
                                        detail.clientName,
                                        detail.labels.firstOrNull(),
                                        detail.labels.getOrNull(1),
                                    ) {
                                        dispatch(Event.ActionClick(listItem.detail))
                                    }
                                }

                                else -> {}
                            }
                        }
                    }
                    Divider(thickness = 0.5.dp)
                }
                // Footer row shown while more pages may exist. Reaching it is what triggers
                // OnBottomReached.
                if (state.hasMore) {
                    item {
                        loadingIndicatorItem()
                    }
                }
            }
        }

        PullRefreshIndicator(
            refreshing = state.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier
                .align(Alignment.TopCenter),
            contentColor = MaterialTheme.colors.f(),
        )
    }
}

@Composable
fun OnePointDetailTopScreen(
    viewModel: OnePointDetailTopViewModel = viewModel<OnePointDetailTopViewModelImpl>(),
    navigateToCustomizeArea: (CustomizeArea) -> Unit,
    navigateToDetail: (List<OnePointDetailDetailParameter>, Int, ProjectPerformanceParameter) -> Unit,
    showError: (AppException, ErrorAction) -> Unit,
) {
    // The lifecycle-aware collection stops reading state while the screen is below STARTED.
    val state = viewModel.state.collectAsStateWithLifecycle().value
    val effectFlow = viewModel.events
    val dispatch: (Event) -> Unit = { viewModel.onUiEvent(it) }

    // Keyed on the flow instance, so the collector restarts only if the view model's event flow
    // changes.
    LaunchedEffect(effectFlow) {
        effectFlow.collectEvent {
            when (it) {
                is Effect.ShowError -> showError(
                    it.exception,
                    ErrorAction {
                        // The error action taken from the dialog is sent back as
                        // CustomizeAreaDetailClick.
                        dispatch(Event.CustomizeAreaDetailClick)
                    },
                )

                is Effect.ShowCustomizeArea -> navigateToCustomizeArea(it.customizeArea)
                is Effect.OpenUri -> navigateToDetail(it.parameters, it.index, it.performance)
            }
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The view model observes the hosting lifecycle. It is removed on dispose or when the owner
    // changes, so an old lifecycle never keeps a reference to it.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }

    Surface {
        // Category selection is forwarded as an event; the list below re-renders from the
        // resulting state.
        CategoryController(
            state.categories,
            { dispatch(Event.CategorySelected(it)) },
        ) {
            OnePointDetailList(state, dispatch)
        }
    }
}
