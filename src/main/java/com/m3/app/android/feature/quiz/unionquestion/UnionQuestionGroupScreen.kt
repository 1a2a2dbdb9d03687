/*
 * Draws a quiz question group as a horizontal pager with one page per question. It is driven by
 * UnionQuestionGroupViewModel's state and sends user actions back to it as Event values.
 * UnionQuestionGroupScreen collects the state and one-off effects, maps each effect to a
 * navigation or error callback, and registers the view model as a lifecycle observer while it is
 * composed. QuestionPager keeps the pager and the view model's current page in step in both
 * directions, and QuizNumberPager adds arrow buttons and a position label on the same PagerState.
 * QuestionContent lays out one question with its choices, and answers, link taps and page changes
 * reach the view model only through dispatch.
 */
package com.m3.app.android.feature.quiz.unionquestion

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.quiz.model.QuizGenre
import com.m3.app.android.domain.quiz.model.QuizUnionAnswerChoiceId
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionId
import com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationLayout
import com.m3.app.android.R
import com.m3.app.android.feature.quiz.common.ChoiceButton
import com.m3.app.android.feature.quiz.common.QuizChoiceColors.DefaultChoiceColors
import com.m3.app.android.feature.quiz.common.QuizChoiceColors.SelectedChoiceColors
import com.m3.app.android.feature.quiz.common.QuizContentWebView
import com.m3.app.android.feature.quiz.unionquestion.UnionQuestionGroupViewModel.Effect
import com.m3.app.android.feature.quiz.unionquestion.UnionQuestionGroupViewModel.Event
import com.m3.app.android.util.collectEvent
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch
import app.quiz.result.QuizUnionAnswerChoice
import app.quiz.result.QuizUnionQuestion
import app.quiz.result.QuizUnionQuestionGroupDetail
import app.tracking.keys.TrackingKey
import com.m3.app.android.feature.common.compose.theme.ThemeColors
import theme.imageBorder

/**
 * Renders the choices in list order, 8.dp apart, and uses the selected colors for each choice
 * whose id equals selectedChoiceId; with null, or an id not in the list, every choice uses the
 * default colors. The click callback gets the choice id and its zero-based position, and that same
 * position is passed to ChoiceButton as alphabetIndex.
 */
@Composable
internal fun ChoiceList(
    choices: List<QuizUnionAnswerChoice>,
    selectedChoiceId: QuizUnionAnswerChoiceId?,
    onClick: (QuizUnionAnswerChoiceId, Int) -> Unit,
    modifier: Modifier
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        modifier = modifier
    ) {
        choices.forEachIndexed { i, choice ->
            val colors = if (choice.id == selectedChoiceId) {
                SelectedChoiceColors
            } else {
                DefaultChoiceColors
            }

            ChoiceButton(
                alphabetIndex = i,
                text = choice.text,
                colors = colors,
                onClick = { onClick(choice.id, i) }
            )
        }
    }
}

/**
 * Lays out one question top to bottom in a vertically scrolling column: an optional answered
 * notice, the group title tag, the group open date, the question title, the HTML body, images with
 * captions, optional source text and the choice list. Picking a choice only dispatches
 * Event.Answer with this question's id, so the highlight moves only once the caller passes the new
 * selectedChoiceId back in.
 */
@Composable
internal fun QuestionContent(
    unionQuestionGroup: QuizUnionQuestionGroupDetail,
    page: Int,
    unionQuestion: QuizUnionQuestion,
    selectedChoiceId: QuizUnionAnswerChoiceId?,
    dispatch: (Event) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        // The notice appears only when the group is cleared and page is 0; in every other case
        // nothing is drawn here and the column starts with the spacer below.
        if (unionQuestionGroup.cleared && page == 0) {
            Box(
                modifier = Modifier
                    .padding(horizontal = 6.dp, vertical = 15.dp)
                    .fillMaxWidth()
                    .border(1.dp, Color(0xFF99AACC), RoundedCornerShape(3.dp))
                    .background(Color(0xFFE5EAF7))
            ) {
                Text(
                    text = stringResource(id = R.string.title_answered),
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
                    color = ThemeColors.TextSecondary,
                    fontSize = 15.sp,
                    lineHeight = 1.5.em
                )
            }
        }

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            modifier = Modifier
                .padding(start = 8.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0xFFF0F6F5))
                .padding(horizontal = 4.dp, vertical = 2.dp),
            text = unionQuestionGroup.title,
            color = ThemeColors.TextSecondary,
            fontSize = 10.sp,
            lineHeight = 1.5.em
        )

        Spacer(modifier = Modifier.height(14.dp))

        // openAt is formatted with dateFormatter, so it must be a java.time value that supports
        // the year, month, day and weekday fields the pattern asks for.
        Text(
            modifier = Modifier.padding(horizontal = 8.dp),
            text = unionQuestionGroup.openAt.format(dateFormatter),
            color = ThemeColors.TextPrimary,
            fontSize = 14.sp,
            lineHeight = 1.5.em
        )

        Spacer(modifier = Modifier.height(18.dp))

        Text(
            modifier = Modifier.padding(horizontal = 8.dp),
            text = unionQuestion.title,
            color = ThemeColors.TextPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.5.em
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Box で囲うことで WebView が中央寄せになるようにする
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // The question body is inserted as is into a fixed HTML page whose viewport disables
            // zooming. Links tapped inside the web view arrive in this callback and are forwarded
            // as Event.OpenUrl for the view model to handle.
            QuizContentWebView(
                html = """
        <!doctype html>
        <html>
            <head>
                <meta charset="utf-8" />
                <meta name="viewport" content="width=device-width,initial-scale=1.0,minimum-scale=1.0,maximum-scale=1.0,user-scalable=no" />
                <link href="https://static.quizapp.example/css/quizapp/quiz.css" rel="stylesheet" />
            </head>
            <body>
                ${unionQuestion.body}
            </body>
        </html>
        """,
                { url ->
                    dispatch(Event.OpenUrl(url))
                },
                modifier = Modifier.padding(horizontal = 8.dp),
            )
        }

        // Each image gets its own leading spacer, then a 200.dp square with the picture fitted
        // inside a thin border, then its caption; an empty list adds nothing.
        unionQuestion.images.forEach { image ->
            Spacer(modifier = Modifier.height(8.dp))

            app.article.view.loadImage(
                image.url,
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .border(0.5.dp, MaterialTheme.colors.imageBorder)
                    .size(200.dp),
                contentScale = ContentScale.Fit
            )

            Text(
                modifier = Modifier.padding(horizontal = 8.dp),
                text = image.caption,
                color = ThemeColors.TextPrimary,
                fontSize = 12.sp,
                lineHeight = 1.5.em
            )
        }

        // With no source text the spacer is skipped as well, so the gap before the choices stays
        // 16.dp.
        unionQuestionGroup.sourceInfo?.let { source ->
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                modifier = Modifier.padding(horizontal = 8.dp),
                text = source,
                color = ThemeColors.TextSecondary,
                fontSize = 12.sp,
                lineHeight = 1.5.em
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        ChoiceList(
            modifier = Modifier.padding(horizontal = 8.dp),
            choices = unionQuestion.answerChoices,
            selectedChoiceId = selectedChoiceId,
            onClick = { choiceId, _ ->
                dispatch(
                    Event.Answer(
                        questionId = unionQuestion.id,
                        choiceId = choiceId
                    )
                )
            }
        )

        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Keeps the pager and the view model's current page in step in both directions. Swipes and arrow
 * taps are reported as Event.PageChanged, and a new currentPage from the view model scrolls the
 * pager. answerHistory maps a question id to its chosen choice, and a question with no entry is
 * drawn with nothing selected.
 */
@Composable
internal fun QuestionPager(
    unionQuestionGroup: QuizUnionQuestionGroupDetail,
    currentPage: Int,
    answerHistory: Map<QuizUnionQuestionId, QuizUnionAnswerChoiceId>,
    dispatch: (Event) -> Unit
) {
    // initialPage applies only on first composition; later changes of currentPage reach the pager
    // through the effect below. The page count is read through the lambda, so it follows the
    // current question list.
    val quizContentPagerState = rememberPagerState(initialPage = currentPage) {
        unionQuestionGroup.questions.size
    }
    LaunchedEffect(quizContentPagerState) {
        // snapshotFlow emits the page present at start and then only values that differ from the
        // last one. The view model therefore hears the initial page once, and then each later
        // change of currentPage.
        snapshotFlow { quizContentPagerState.currentPage }
            .collect { page -> dispatch(Event.PageChanged(index = page)) }
    }

    // Keyed on currentPage, so this reruns only when the view model reports a different page. If
    // the view model stores the index the pager just reported, scrollToPage targets the page
    // already shown, and no new PageChanged follows.
    LaunchedEffect(currentPage) {
        // An empty question list has no page to scroll to, so nothing is done.
        if (unionQuestionGroup.questions.isEmpty()) {
            return@LaunchedEffect
        } else {
            quizContentPagerState.scrollToPage(currentPage)
        }
    }

    Column {
        Spacer(modifier = Modifier.height(8.dp))

        // 問題番号
        QuizNumberPager(state = quizContentPagerState, counts = unionQuestionGroup.questions.size)

        Divider(color = MaterialTheme.colors.onSurface)

        // 問題本体・回答
        HorizontalPager(state = quizContentPagerState, modifier = Modifier.navigationBarsPadding()) { pageIndex ->
            Box(modifier = Modifier.fillMaxWidth()) {
                // pageIndex is the page being drawn, which can differ from the current page while
                // swiping, so the question and its selection are looked up by pageIndex.
                val question = unionQuestionGroup.questions[pageIndex]
                val questionId = question.id
                val selectedChoiceId = answerHistory[questionId]
                QuestionContent(
                    unionQuestionGroup = unionQuestionGroup,
                    page = currentPage,
                    unionQuestion = question,
                    selectedChoiceId = selectedChoiceId,
                    dispatch = dispatch
                )
            }
        }
    }
}

/**
 * Shows previous and next arrow buttons around a one-based position label. With counts 5 on page 0
 * the label reads 1 / 5, previous is disabled because -1 < 0, and next targets page 1. On page 4,
 * next would be 5, which is above the last page 4, so it is disabled. Taps jump with scrollToPage,
 * without animation.
 */
@Composable
internal fun QuizNumberPager(state: PagerState, counts: Int) {
    // These lambdas read state.currentPage when called, so a click computes its target from the
    // page shown at that moment. Calling them during composition makes the enabled flags and the
    // label recompose on page changes.
    val getPrevPage = remember(state) { { state.currentPage - 1 } }
    val getCurrentPage = remember(state) { { state.currentPage } }
    val getNextPage = remember(state) { { state.currentPage + 1 } }
    val getLastPage = remember(counts) { { counts - 1 } }
    // Scrolling is a suspend call, so each click launches it in this composition-bound scope.
    val scope = rememberCoroutineScope()

    BoxWithConstraints(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopCenter
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(
                onClick = {
                    val prevPage = getPrevPage()
                    scope.launch {
                        state.scrollToPage(prevPage)
                    }
                },
                modifier = Modifier.size(gridSpacing),
                enabled = getPrevPage() >= 0
            ) {
                Icon(imageVector = Icons.Filled.KeyboardArrowLeft, contentDescription = stringResource(R.string.quiz_questions_previous))
            }

            Text(text = "${getCurrentPage() + 1} / $counts")

            IconButton(
                onClick = {
                    val nextPage = getNextPage()
                    scope.launch {
                        state.scrollToPage(nextPage)
                    }
                },
                modifier = Modifier.size(gridSpacing),
                enabled = getNextPage() <= getLastPage()
            ) {
                Icon(imageVector = Icons.Filled.KeyboardArrowRight, contentDescription = stringResource(R.string.quiz_questions_next))
            }
        }
    }
}

/**
 * Connects the view model to the host. State is collected with lifecycle awareness, each Effect is
 * turned into one of the callbacks, and the screen is drawn inside the bottom navigation layout
 * with a top bar and the state-driven content.
 */
@Composable
internal fun UnionQuestionGroupScreen(
    viewModel: UnionQuestionGroupViewModel,
    finishActivity: () -> Unit,
    finishAllActivitiesExceptMain: () -> Unit,
    handleDeepLink: (DeepLinkDestination) -> Unit,
    navigateToResult: (QuizGenre) -> Unit,
    navigateToWebView: (Uri) -> Unit,
    showError: (AppException, Effect.Error.Type) -> Unit
) {
    // By default collectAsStateWithLifecycle collects only while the lifecycle is at least
    // STARTED, so while stopped the screen keeps the last value it received.
    val uiState = viewModel.state.collectAsStateWithLifecycle().value
    // Remembered per view model, so children get the same dispatch lambda across recompositions
    // rather than a new one each time.
    val dispatch = remember(viewModel) { { event: Event -> viewModel.dispatch(event) } }
    val effectFlow = viewModel.effect

    // Keyed on the effect flow, so collection starts once and restarts only if the view model
    // exposes a different flow.
    LaunchedEffect(effectFlow) {
        effectFlow.collectEvent { effect ->
            when (effect) {
                is Effect.Error -> showError(effect.e, effect.type)
                // Effect.Finish calls finishAllActivitiesExceptMain, while the top bar's back
                // action calls finishActivity.
                Effect.Finish -> finishAllActivitiesExceptMain()
                is Effect.NavigateToWebView -> navigateToWebView(effect.url)
                is Effect.NavigateToResult -> navigateToResult(QuizGenre(effect.unionQuestionGroupId))
                is Effect.DeepLink -> handleDeepLink(effect.destination)
            }
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The view model observes the hosting lifecycle while this composable is composed. It is
    // removed on dispose, or when the lifecycle owner changes, so it does not stay attached to an
    // old lifecycle.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }

    BottomNavigationLayout(TrackingKey.UnionQuestionGroup) {
        Scaffold(
            topBar = {
                UnionQuestionTopBar(
                    onNavigateBack = finishActivity,
                    onItemAction = dispatch
                )
            },
            // The loader until the group has loaded, then the pager with the send confirmations.
            content = UnionQuestionScreenContent(state = uiState, onEvent = dispatch),
        )
    }
}

/**
 * Width and height of each arrow button in QuizNumberPager.
 */
private val gridSpacing = 50.dp

/**
 * The size of one question number of the number row.
 */
val QuestionNumberSize = 40.dp

/**
 * The pattern gives the year, then the month and day without zero padding, then the short weekday
 * name in parentheses. No locale is passed, so the weekday text follows the default locale.
 */
private val dateFormatter = DateTimeFormatter.ofPattern("yyyy年M月d日(E)")
