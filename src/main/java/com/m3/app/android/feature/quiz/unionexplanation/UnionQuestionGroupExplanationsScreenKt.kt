/*
 * Shows the explanations for a finished question group on one full screen. The top-level
 * composable collects the view model's state and its one-shot effects. It registers the view model
 * as a lifecycle observer and shows a spinner until a result is present. Once a result is loaded,
 * the pager composable keeps a horizontal pager and the view model's current page in step both
 * ways: swipes are sent as page-change events, and page values coming back in state scroll the
 * pager. Effects are routed to the navigation callbacks supplied by the host.
 */
package com.m3.app.android.feature.quiz.unionexplanation

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationLayout
import com.m3.app.android.feature.quiz.question.QuizNumberPager
import com.m3.app.android.util.collectEvent
import java.time.format.DateTimeFormatter
import app.quiz.result.QuizUnionQuestionGroupResult
import app.tracking.keys.TrackingKey

@Composable internal fun UnionQuestionGroupExplanationScreen(
    viewModel: UnionQuestionGroupExplanationsViewModel,
    finishActivity: () -> Unit,
    finishAllActivitiesExceptMain: () -> Unit,
    handleDeepLink: (DeepLinkDestination?) -> Unit,
    navigateToWebView: (url: Uri) -> Unit,
) {
    val uiState = viewModel.state.collectAsStateWithLifecycle().value
    val effectFlow = viewModel.effects
    val dispatch: (UnionQuestionGroupExplanationsViewModel.UiEvent) -> Unit = viewModel::dispatch

    // Keyed on the flow, so collection starts once and restarts only if the view model exposes a
    // different flow; each shown effect maps to exactly one host callback.
    LaunchedEffect(effectFlow) {
        effectFlow.collectEvent { effect ->
            when (effect) {
                UnionQuestionGroupExplanationsViewModel.UiEffect.FinishAll -> finishAllActivitiesExceptMain()
                is UnionQuestionGroupExplanationsViewModel.UiEffect.DeepLink -> handleDeepLink(effect.appDeepLink)
                is UnionQuestionGroupExplanationsViewModel.UiEffect.ShowWebPage -> navigateToWebView(effect.url)
            }
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // The observer is added on entering composition and removed on dispose or when the lifecycle
    // owner changes, so the view model is not left attached to an old lifecycle.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose { lifecycle.removeObserver(viewModel) }
    }

    BottomNavigationLayout(
        trackingKey = TrackingKey.UnionQuestionGroupExplanations,
    ) {
        Scaffold(
            topBar = {
                TopAppBar(
                    modifier = Modifier.fillMaxWidth(),
                    title = { Text(text = "確認問題") },
                    navigationIcon = {
                        IconButton(onClick = finishActivity)
                            { Icon(imageVector = Icons.Default.Close, contentDescription = null) }
                    },
                )
            },
        ) { paddingValues ->
            val result = uiState.result
            // A null result is the loading state; the Scaffold padding is applied only to the
            // loaded pager, not to the centered indicator.
            when (result) {
                null -> Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator()
                }
                else -> QuestionExplanationsPager(
                    result = result,
                    currentPage = uiState.currentPage,
                    dispatch = dispatch,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues),
                )
            }
        }
    }
}

@Composable private fun QuestionExplanationsPager(
    result: QuizUnionQuestionGroupResult,
    currentPage: Int,
    dispatch: (UnionQuestionGroupExplanationsViewModel.UiEvent) -> Unit,
    modifier: Modifier,
) {
    // The page count is a lambda, so it follows the size of questionResults; initialPage is used
    // only when this state is first remembered.
    val quizContentPagerState = rememberPagerState(initialPage = currentPage, pageCount = { result.questionResults.size })

    LaunchedEffect(quizContentPagerState) {
        // snapshotFlow emits the starting page and then each distinct change, so the view model
        // also learns the initial page; a swipe from page 0 to 1 dispatches ChangePage(1).
        snapshotFlow { quizContentPagerState.currentPage }.collect {
            dispatch(UnionQuestionGroupExplanationsViewModel.UiEvent.ChangePage(it))
        }
    }

    // Reruns each time currentPage changes; after a swipe the value comes back equal to the shown
    // page, so scrollToPage targets where the pager already is. With no questions the scroll is
    // skipped.
    LaunchedEffect(currentPage) {
        when {
            result.questionResults.isEmpty() -> { /* do nothing */ }
            else -> {
                quizContentPagerState.scrollToPage(currentPage)
            }
        }
    }

    Box(modifier = modifier) {
        Column {
            Spacer(modifier = Modifier.height(8.dp))
            // Shares the pager state, so the number strip and the content pages show the same
            // current page.
            QuizNumberPager(quizContentPagerState, result.questionResults.size)
            Divider(color = MaterialTheme.colors.onSurface)
            HorizontalPager(
                state = quizContentPagerState,
                modifier = Modifier.navigationBarsPadding(),
            ) { page ->
                UnionQuestionGroupPagerContent(result, dispatch)(this, page)
            }
        }
    }
}

/**
 * Formats year, month and day without leading zeros, with the day of week as text in parentheses;
 * no locale is passed, so the day name follows the default locale.
 */
internal val dateFormatter = DateTimeFormatter.ofPattern("yyyy年M月d日(E)")
