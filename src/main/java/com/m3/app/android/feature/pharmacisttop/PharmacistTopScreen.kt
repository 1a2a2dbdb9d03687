/*
 * Shows the pharmacist top page from a view model: PharmacistTopScreen collects the UI state and a
 * list of pending events, and passes the state to PharmacistTopBody. PharmacistTopBody shows a
 * spinner, the loaded section list or an error with a retry button. The loaded list is built by
 * createSections and wrapped in pull-to-refresh. Both the pull gesture and the retry button call
 * the view model's onPullToRefresh. Events are handled one at a time, and the screen shares its
 * remembered list state with the body so events can scroll the visible list.
 */
package com.m3.app.android.feature.pharmacisttop

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.feature.pharmacisttop.section.createSections
import com.m3.app.android.R
import com.m3.app.android.feature.topcommon.section.AnnouncementSection

/**
 * Renders the Success state as a pull-to-refreshable lazy list of sections, with the refresh
 * indicator drawn over it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun PharmacistTopLoadedContent(
    uiState: PharmacistTopState.Success,
    lazyListState: LazyListState,
    onPullToRefresh: () -> Unit,
) {
    // The refreshing flag comes from the state, not from the gesture, so the indicator stays
    // visible until the view model clears isRefreshing; onRefresh only asks for a reload.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = uiState.isRefreshing,
        onRefresh = onPullToRefresh,
    )
    // セクション切り替え
    val sections = createSections(
        medCertificationType = uiState.medCertificationType,
        hasAdditionalMenuAvailablePlans = uiState.isSizeChangeTarget,
        hasArticleBookmarks = uiState.isPositionChangeTarget,
    )

    // No top padding when an announcement section is shown
    val topPadding = remember(sections) {
        // Because sections is the remember key, this check runs again only when createSections
        // returns a list that is not equal to the previous one.
        if (sections.any { it is AnnouncementSection }) 0.dp else 8.dp
    }
    Surface {
        // The pullRefresh modifier sits on the enclosing Box, so a downward drag anywhere over the
        // list feeds pullRefreshState.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFF4F5F6))
                .pullRefresh(pullRefreshState),
            contentAlignment = Alignment.TopStart,
        ) {
            // The state comes from the caller instead of being created here, so the screen's event
            // handling scrolls this exact list.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = lazyListState,
                contentPadding = PaddingValues(
                    top = topPadding,
                    bottom = 8.dp,
                ),
            ) {
                // Each section adds its own items to this LazyListScope, so the order returned by
                // createSections is the order on screen.
                sections.forEach { section ->
                    section.render(scope = this)
                }
            }
            // Declared after the LazyColumn so the Box draws it on top of the list.
            PullRefreshIndicator(
                refreshing = uiState.isRefreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
                contentColor = MaterialTheme.colors.primary,
            )
        }
    }
}

/**
 * Picks the content for the current state: Loading and Error are matched by equality, while
 * Success is matched by type because it carries data.
 */
@Composable
internal fun PharmacistTopBody(
    uiState: PharmacistTopState,
    lazyListState: LazyListState,
    onPullToRefresh: () -> Unit,
) {
    when (uiState) {
        // Progress
        PharmacistTopState.Loading -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(48.dp),
                    color = MaterialTheme.colors.primary,
                )
            }
        }
        // Loaded時
        is PharmacistTopState.Success -> {
            PharmacistTopLoadedContent(
                uiState = uiState,
                lazyListState = lazyListState,
                onPullToRefresh = onPullToRefresh,
            )
        }
        // Failed
        PharmacistTopState.Error -> {
            // The retry button reuses onPullToRefresh, so a retry goes through the same view model
            // call as a pull gesture.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = stringResource(R.string.common_api_error),
                        fontSize = 16.sp,
                    )
                    Button(onClick = onPullToRefresh) {
                        Text(
                            text = stringResource(R.string.pharmacist_top_retry),
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Connects the view model to the UI: it renders the state and turns each pending event into
 * navigation, an error snackbar or a scroll to the top.
 */
@Composable
fun PharmacistTopScreen(
    handleDeepLink: (DeepLinkDestination) -> Unit,
    showError: (cause: AppException, throwable: ErrorSnackbarAction) -> Unit,
    viewModel: PharmacistTopViewModel,
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val pendingEvent by viewModel.pendingEventsView.collectAsStateWithLifecycle()
    // The effect below is keyed only on the event, so these wrappers let it call the latest
    // callbacks without restarting when the caller passes new lambdas.
    val currentHandleDeepLink by rememberUpdatedState(handleDeepLink)
    val currentShowError by rememberUpdatedState(showError)
    // The list state is hoisted here so the Finished event can scroll the same list the body renders.
    val lazyListState = rememberLazyListState()

    // Only the head of the list is handled. Once removeEvent drops it, the next event becomes
    // first and starts a new LaunchedEffect. An empty list launches nothing.
    pendingEvent.firstOrNull()?.let { event ->
        LaunchedEffect(event) {
            when (event) {
                is BaseFragment.NavigateToDeepLink -> {
                    currentHandleDeepLink(event.deepLink)
                    viewModel.removeEvent(event)
                }
                is BaseFragment.ShowError -> {
                    // The snackbar's action calls back into the view model through
                    // onClickErrorAction.
                    currentShowError(
                        event.exception,
                        ErrorSnackbarAction(viewModel::onClickErrorAction),
                    )
                    viewModel.removeEvent(event)
                }
                is BaseFragment.Finished -> {
                    // The event is removed only after the suspending scroll finishes. If the
                    // effect is cancelled mid-scroll, the event stays pending and runs again.
                    lazyListState.animateScrollToItem(0)
                    viewModel.removeEvent(event)
                }
            }
        }
    }

    PharmacistTopBody(
        uiState = uiState,
        lazyListState = lazyListState,
        onPullToRefresh = viewModel::onPullToRefresh,
    )
}
