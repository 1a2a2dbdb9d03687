/*
 * Builds the quiz explanations screen from the view model's state and hands user actions back as
 * events. One-shot effects are collected through EffectEventCollector, and each is sent to a host
 * callback such as finishing activities, deep links, like errors or web pages. The view model
 * observes the composable's lifecycle only while it is in composition. The horizontal pager and
 * the view model's current page are kept in step both ways: PagerStateCollector reports pager
 * moves, and a scroll effect applies page changes coming from state.
 */
package com.m3.app.android.feature.quiz.explanation

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationLayout
import com.m3.app.android.feature.quiz.question.QuizNumberPager
import kotlinx.coroutines.flow.filter
import app.tracking.keys.TrackingKey
import java.time.format.DateTimeFormatter

/**
 * The pattern gives year, month and day without zero padding, then the short day-of-week name in
 * parentheses; the escaped characters are literal text between the fields.
 */
val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy\u5e74M\u6708d\u65e5(E)")

@Composable
fun QuestionExplanationsPager(
    state: QuestionExplanationsViewModel.State,
    dispatch: (QuestionExplanationsViewModel.Event) -> Unit,
    modifier: Modifier,
) {
    // The initial page is read only when the pager state is first created; later page changes from
    // the view model are applied by the scroll effect below. The page count follows the number of
    // items.
    val quizContentPagerState = rememberPagerState(initialPage = state.currentPage) { state.items.size }
    // Reports every page change of the pager back to the view model
    LaunchedEffect(quizContentPagerState) {
        // snapshotFlow emits the current page at once and then each distinct change, so the view
        // model also gets the starting page. For example, if the user swipes to page 2,
        // ChangePage(2) is dispatched. If the state then reports page 2, scrolling to it causes no
        // new emission.
        snapshotFlow { quizContentPagerState.currentPage }
            .collect(PagerStateCollector(dispatch))
    }
    // Moves the pager when the view model's current page changes
    LaunchedEffect(state.currentPage) {
        // With no items the pager has zero pages, so there is no page to scroll to.
        if (state.items.isNotEmpty()) {
            quizContentPagerState.scrollToPage(state.currentPage)
        }
    }
    Box(modifier = modifier) {
        Column {
            Spacer(modifier = Modifier.height(8.dp))
            // Given the same pager state and item count as the content pager below, so both show
            // the same page.
            QuizNumberPager(quizContentPagerState, state.items.size)
            Divider(color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f))
            // Page indexes come from the same items list as the page count, so
            // state.items[page] stays in range.
            HorizontalPager(
                state = quizContentPagerState,
                modifier = Modifier.weight(1f),
            ) { page ->
                ExplanationPagerPage(
                    page = page,
                    uiState = state,
                    onEvent = dispatch,
                )
            }
        }
        // Drawn after the Column in the same Box, so the spinner covers the pager content while
        // loading.
        if (state.isLoading) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(64.dp),
                    strokeWidth = 6.dp,
                )
            }
        }
    }
}

@Composable
fun QuestionExplanationsScreen(
    viewModel: QuestionExplanationsViewModel,
    finishActivity: () -> Unit,
    finishAllActivitiesExceptMain: () -> Unit,
    handleDeepLink: (DeepLinkDestination) -> Unit,
    navigateToWebView: (Uri) -> Unit,
    showLikeError: (AppException) -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, so state updates are not read in the
    // background.
    val state = viewModel.state.collectAsStateWithLifecycle().value
    val effectFlow = viewModel.effects
    val dispatch: (QuestionExplanationsViewModel.Event) -> Unit = { viewModel.dispatch(it) }
    // Each effect is handled only once
    LaunchedEffect(effectFlow) {
        effectFlow
            .filter { !it.handled }
            .collect(
                EffectEventCollector(
                    finishAllActivitiesExceptMain = finishAllActivitiesExceptMain,
                    handleDeepLink = handleDeepLink,
                    showLikeError = showLikeError,
                    navigateToWebView = navigateToWebView,
                ),
            )
    }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle: if the owner changes, the old registration is disposed and the view
    // model is added to the new lifecycle. The returned disposable removes the observer when the
    // screen leaves composition.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        LifecycleObserverDisposable(lifecycle, viewModel)
    }
    BottomNavigationLayout(TrackingKey.QuizExplanation) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { },
                    navigationIcon = {
                        IconButton(onClick = finishActivity) {
                            // The back icon has no content description.
                            Icon(Icons.Outlined.KeyboardArrowLeft, null)
                        }
                    },
                    backgroundColor = Color.Transparent,
                    elevation = 1.dp,
                )
            },
        ) { innerPadding ->
            QuestionExplanationsPager(
                state = state,
                dispatch = dispatch,
                modifier = Modifier.padding(innerPadding),
            )
        }
    }
}
