/*
 * Renders the group-wide explanation screen as a top bar over a horizontal pager with one
 * explanation per question. State comes down from stateFlow. Swipes, link clicks and the appear
 * signal go back to the view model as UiEvents through onEvent. One-shot effects from effectFlow
 * are sent to navigation callbacks through UiEventCollector. The page number lives both in the
 * pager and in state.currentPage, and each one updates the other.
 */
package com.m3.app.android.feature.quiz.union_explanation

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.deeplink.DeepLink
import com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationLayout
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.compose.theme.SubText
import com.m3.app.android.feature.common.compose.theme.labelText
import com.m3.app.android.feature.quiz.question.QuestionPageIndicator
import eop.EopPage
import model.QuizResult
import java.time.format.DateTimeFormatter

/**
 * DateTimeFormatter is immutable, so every page shares this one instance. Weekday names follow the
 * default locale.
 */
private val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy年M月d日(E)")

@Composable
fun UnionQuestionGroupExplanationScreen(
    viewModel: UnionQuestionGroupExplanationsViewModel,
    finishActivity: () -> Unit,
    finishAllActivitiesExceptMain: () -> Unit,
    handleDeepLink: (DeepLink) -> Unit,
    navigateToWebView: (Uri) -> Unit
) {
    val state  by viewModel.stateFlow.collectAsStateWithLifecycle()

    // The key is the flow instance, so the collector and the callbacks it captures are built again
    // only if effectFlow returns a different flow.
    LaunchedEffect(viewModel.effectFlow) {
        val collector = UiEventCollector(
            finishAllActivitiesExceptMain = finishAllActivitiesExceptMain,
            handleDeepLink = handleDeepLink,
            navigateToWebView = navigateToWebView
        )
        viewModel.effectFlow.collect {
            // An effect that has already been acted on stays handled = true, so if the flow
            // delivers it again on re-collection, nothing runs a second time.
            if (!it.handled) {
                collector.emit(it)
            }
        }
    }

    val lifecycleState = LocalLifecycleOwner.current.lifecycle

    // Removing the observer on dispose, or when the lifecycle object changes, stops the view model
    // from getting lifecycle callbacks after the screen leaves composition.
    DisposableEffect(lifecycleState) {
        lifecycleState.addObserver(viewModel)

        onDispose {
            lifecycleState.removeObserver(viewModel)
        }
    }

    BottomNavigationLayout(EopPage.Quiz) {
        val onEvent = viewModel::onEvent

        Scaffold(
            modifier = Modifier
                .padding(it),
            topBar = {
                TopAppBar(
                    title = {
                        Text(text = "大問全体の解説")
                    },
                    navigationIcon = {
                        IconButton(
                            onClick = finishActivity
                        ) {
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                contentDescription = null
                            )
                        }
                    }
                )
            }
        ) {
            // This is copied to a local val so it can be smart cast to non-null, which a property
            // read through the delegated state does not allow.
            val result = state.result

            // Until the view model supplies a result, only the top bar is shown and Appear is not
            // sent.
            if (result != null)
                QuestionExplanationsPager(
                    result = result,
                    currentPage = state.currentPage,
                    dispatch = onEvent,
                    modifier = Modifier
                        .padding(it)
                        .onAppear {
                            onEvent(UnionQuestionGroupExplanationsViewModel.UiEvent.Appear)
                        }
                )
        }
    }
}

@Composable
fun QuestionExplanationsPager(
    result: QuizResult,
    currentPage: Int,
    dispatch: (UnionQuestionGroupExplanationsViewModel.UiEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // initialPage applies only when this state is first remembered, and later currentPage values
    // reach the pager through the effect below. Because pageCount is a lambda, it follows the
    // current size of the questions list.
    val pagerState = rememberPagerState(
        initialPage = currentPage,
        pageCount = { result.questions.size }
    )

    // snapshotFlow emits the starting page and then each changed value, skipping repeats. For
    // example, moving from page 0 to page 1 dispatches ChangePage(1) once.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }
            .collect(PageChangeCollector(dispatch))
    }

    // This runs again each time the state's page differs from the previous key. The isNotEmpty
    // guard skips scrolling when there are no pages.
    LaunchedEffect(currentPage) {
        if (result.questions.isNotEmpty())
            pagerState.scrollToPage(currentPage)
    }

    Box(
        modifier = modifier
    ) {
        Column {
            Spacer(modifier = Modifier.height(8.dp))

            QuestionPageIndicator(
                pagerState,
                result.questions.size
            )

            Divider(
                color = MaterialTheme.colors.f()
            )

            // weight(1f) gives the pager the height left over after the spacer, indicator and
            // divider. That bounded height is what lets each page's verticalScroll work.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.weight(1f)
            ) {
                Box(
                    modifier = Modifier.fillMaxSize()
                ) {
                    Column(
                        modifier = Modifier
                            .verticalScroll(rememberScrollState())
                    ) {
                        // The index stays below questions.size because pageCount is read from this
                        // same list.
                        val question = result.questions[it]

                        Spacer(modifier = Modifier.height(8.dp))

                        // The arguments are positional: the question, a header slot with the title
                        // tag and date, the genre, then a link-click handler.
                        UnionQuestionExplanation(
                            question,
                            {
                                // Padding before clip and background offsets the rounded tag from
                                // the edge, and padding after them spaces the text inside it.
                                Text(
                                    text = result.title,
                                    modifier = Modifier
                                        .padding(start = 8.dp)
                                        .clip(RoundedCornerShape(8.dp))
                                        .background(Color(0xFFF0F6F5))
                                        .padding(horizontal = 4.dp, vertical = 2.dp),
                                    color = MaterialTheme.colors.labelText,
                                    fontSize = 10.sp,
                                    lineHeight = 1.5.em
                                )
                                Spacer(modifier = Modifier.height(14.dp))

                                Text(
                                    text = result.date.format(dateFormatter),
                                    modifier = Modifier
                                        .padding(horizontal = 8.dp),
                                    color = SubText,
                                    fontSize = 12.sp,
                                    lineHeight = 1.5.em
                                )
                                Spacer(modifier = Modifier.height(18.dp))
                            },
                            result.genre,
                            {
                                // Here it is the value UnionQuestionExplanation passes for the
                                // clicked link, not the pager's page index, and it is wrapped in
                                // ClickLink.
                                dispatch(UnionQuestionGroupExplanationsViewModel.UiEvent.ClickLink(it))
                            }
                        )

                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
            }
        }
    }
}
