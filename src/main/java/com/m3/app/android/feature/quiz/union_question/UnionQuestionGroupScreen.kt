/*
 * Renders a paged quiz question group and keeps the pager and view-model state in step. The screen
 * forwards each one-shot effect to a navigation or error callback and registers the view model as
 * a lifecycle observer. It shows the pager only once state holds a page. Page changes go both
 * ways: swipes dispatch ChangePage, and a new currentPage from state scrolls the pager to match. A
 * number strip above the pages shares the same PagerState and slides the previous, current and
 * next numbers with the swipe, while each page lays out the group header, question HTML, images,
 * note and answer choices.
 */
package com.m3.app.android.feature.quiz.union_question

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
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
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.R
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.deeplink.DeepLink
import com.m3.app.android.domain.quiz.model.QuizGenre
import com.m3.app.android.domain.quiz.model.QuizUnionAnswerChoiceId
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationLayout
import com.m3.app.android.feature.common.compose.theme.ThemeColors
import com.m3.app.android.feature.common.compose.theme.imageBorder
import com.m3.app.android.feature.quiz.common.AnswerChoice
import com.m3.app.android.feature.quiz.common.AnswerChoiceState
import com.m3.app.android.feature.quiz.common.QuestionNumber
import com.m3.app.android.feature.quiz.common.QuizContentWebView
import com.m3.app.android.feature.quiz.union_question.UnionQuestionGroupViewModel.Action
import com.m3.app.android.feature.quiz.union_question.UnionQuestionGroupViewModel.Effect
import com.m3.app.android.use
import com.m3.app.android.util.collectEvent
import java.time.format.DateTimeFormatter
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import model.UnionQuestion
import model.UnionQuestionGroup
import model.AnswerChoice as AnswerChoiceModel
import screen.AppScreen

/**
 * Used as the badge size and also in QuizNumberPager's offset math, where each neighbour badge
 * sits half the available width minus this size from the centre.
 */
private val numberSize = 50.dp
/**
 * Formats the group date on every page; the E field prints the weekday using the formatter's
 * default locale.
 */
private val dateFormatter = DateTimeFormatter.ofPattern("yyyy年M月d日(E)")

/**
 * Owns the single PagerState shared by the number strip and the page content, and turns page
 * changes in either direction into actions or scrolls; choiceIds is looked up by question id, so a
 * question with no entry shows no selected choice.
 */
@Composable
private fun QuestionPager(
    unionQuestionGroup: UnionQuestionGroup,
    currentPage: Int,
    choiceIds: Map<Int, QuizUnionAnswerChoiceId>,
    dispatch: (Action) -> Unit,
) {
    // currentPage only sets the initial page here, because later values do not recreate the state;
    // the LaunchedEffect below handles later changes, and the page count lambda is read again
    // whenever the pager needs it.
    val quizContentPagerState = rememberPagerState(currentPage) { unionQuestionGroup.questions.size }
    // snapshotFlow emits each new currentPage, whether it comes from a swipe, a badge tap or the
    // scrollToPage below, and distinctUntilChanged stops a repeated value from dispatching
    // ChangePage twice; the effect is keyed on the state, so it restarts only if the pager state
    // is replaced.
    LaunchedEffect(quizContentPagerState) {
        snapshotFlow { quizContentPagerState.currentPage }
            .distinctUntilChanged()
            .collect {
                dispatch.invoke(Action.ChangePage(it))
            }
    }

    // Runs again whenever the page from state changes and jumps without animation; if the pager is
    // already on that page, it stays put and the flow above emits nothing new.
    LaunchedEffect(currentPage) {
        quizContentPagerState.scrollToPage(currentPage)
    }

    Column(
        modifier = Modifier
    ) {
        Spacer(modifier = Modifier.height(8.dp))
        // Receives the same state object, so the numbers track the swipe offset frame by frame
        // rather than only after a page settles.
        QuizNumberPager(
            state = quizContentPagerState,
            pageCount = unionQuestionGroup.questions.size,
        )
        Divider(color = MaterialTheme.colors.primary)
        // weight(1f) gives the pager all the height left under the strip and divider, and each
        // page renders the question at its own index.
        HorizontalPager(
            state = quizContentPagerState,
            modifier = Modifier.weight(1f),
        ) { page ->
            QuestionContent(
                unionQuestionGroup,
                page,
                unionQuestionGroup.questions[page],
                choiceIds[unionQuestionGroup.questions[page].id],
                dispatch,
            )
        }
    }
}

/**
 * Entry composable: it destructures what use returns into state, an effect flow and a dispatch
 * function, then wires these to the host callbacks and the layout.
 */
@Composable
fun UnionQuestionGroupScreen(
    viewModel: UnionQuestionGroupViewModel,
    finishActivity: () -> Unit,
    finishAllActivitiesExceptMain: () -> Unit,
    handleDeepLink: (DeepLink) -> Unit,
    navigateToResult: (QuizGenre) -> Unit,
    navigateToWebView: (Uri) -> Unit,
    showError: (AppException, Effect.Error.Type) -> Unit,
) {
    val (state, effectFlow, dispatch) = use(viewModel)

    // Keyed on the flow instance, so collection runs once for the screen's lifetime unless a
    // different flow is returned; each effect type maps to exactly one callback.
    LaunchedEffect(effectFlow) {
        effectFlow.collectEvent { effect ->
            when (effect) {
                is Effect.Error -> showError(effect.exception, effect.type)
                Effect.FinishAllActivitiesExceptMain -> finishAllActivitiesExceptMain()
                is Effect.NavigateToWebView -> navigateToWebView(effect.uri)
                is Effect.NavigateToResult -> navigateToResult(effect.genre)
                is Effect.HandleDeepLink -> handleDeepLink(effect.deepLink)
            }
        }
    }

    // Activity or Fragmentのライフサイクルとひもづける
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle, so if the owner changes, the old registration is removed in
    // onDispose before the view model is added to the new lifecycle.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose { lifecycle.removeObserver(viewModel) }
    }

    BottomNavigationLayout(
        navigationItem = AppScreen.QuizUnionQuestion,
    ) { padding ->
        Scaffold(
            modifier = Modifier.padding(padding),
            topBar = {
                TopAppBar(
                    title = {},
                    navigationIcon = {
                        IconButton(
                            onClick = {
                                dispatch(Action.ClickBack)
                                finishActivity()
                            },
                        ) {
                            Icon(Icons.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                )
            },
        ) { contentPadding ->
            val page = state.page
            // Until state carries a page, only the top bar with its back button is shown; tapping
            // back dispatches ClickBack before finishing the activity.
            if (page != null) {
                Box(modifier = Modifier.padding(contentPadding)) {
                    QuestionPager(
                        page.question,
                        page.currentPage,
                        page.choiceIds,
                        dispatch,
                    )
                }
            }
        }
    }
}

/**
 * Draws the number strip: the current page's number with an underline, plus tappable badges for
 * the previous and next pages. Their horizontal offsets are derived from the shared pager state
 * and are computed during placement.
 */
@Composable
fun QuizNumberPager(
    state: PagerState,
    pageCount: Int,
) {
    // The pager state is read through providers so that offsets are evaluated lazily during layout
    val pageProvider = remember(state) { { state.currentPage } }
    val targetPageProvider = remember(state) { { state.targetPage } }
    // Clamped to ±0.5 so the highlight never moves more than half a slot; at 0.3 the centre column
    // shifts by 0.3 × distance toward the previous slot, and the underline alpha becomes 1 − 0.6 =
    // 0.4, reaching 0 at ±0.5.
    val croppedOffsetProvider = remember(state) { { state.currentPageOffsetFraction.coerceIn(-0.5f, 0.5f) } }
    // Wrapped the same way as the pager reads so the visibility checks below share one calling
    // style; it is re-created only when pageCount changes.
    val countProvider = remember(pageCount) { { pageCount } }
    val coroutineScope = rememberCoroutineScope()

    BoxWithConstraints(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopCenter,
    ) {
        // The previous badge exists only past the first page, and its label pageProvider() is the
        // 1-based number of page index current − 1; on index 2, the badge reads 2 while the centre
        // reads 3.
        if (pageProvider() > 0) {
            QuestionNumber(
                number = pageProvider(),
                size = numberSize,
                fontSize = 14.sp,
                modifier = Modifier.offset(
                    remember<Density.() -> IntOffset>(pageProvider, targetPageProvider, croppedOffsetProvider, this) {
                        {
                            // Half the width minus one badge size, in pixels; with a 360dp width
                            // this is 180 − 50 = 130dp. The remember keys include the constraints
                            // scope, so maxWidth comes from the current scope.
                            val distance = (maxWidth / 2 - numberSize).toPx()
                            // The previous badge moves only while swiping backwards: with
                            // targetPage below currentPage and an offset of −0.4, it sits at −130
                            // × 0.6 = −78dp, sliding toward the centre; otherwise it stays at
                            // −130dp.
                            val fraction = if (targetPageProvider() < pageProvider()) croppedOffsetProvider() else 0f
                            IntOffset((-distance * (1 + fraction)).roundToInt(), 0)
                        }
                    }
                ),
                textColor = Color.White,
                backgroundColor = MaterialTheme.colors.primary,
                onClick = {
                    coroutineScope.launch {
                        // Cannot go below zero, because this badge is composed only when the
                        // current page is above 0.
                        state.animateScrollToPage(state.currentPage - 1)
                    }
                },
            )
        }
        // The next badge is hidden on the last page; its label pageProvider() + 2 is the 1-based
        // number of the following page.
        if (pageProvider() < countProvider() - 1) {
            QuestionNumber(
                number = pageProvider() + 2,
                size = numberSize,
                fontSize = 14.sp,
                modifier = Modifier.offset(
                    remember<Density.() -> IntOffset>(pageProvider, targetPageProvider, this, croppedOffsetProvider) {
                        {
                            val distance = (maxWidth / 2 - numberSize).toPx()
                            // Mirror of the previous badge: when swiping forward with an offset of
                            // 0.4, it sits at 130 × 0.6 = 78dp instead of 130dp.
                            val fraction = if (targetPageProvider() > pageProvider()) croppedOffsetProvider() else 0f
                            IntOffset((distance * (1 - fraction)).roundToInt(), 0)
                        }
                    }
                ),
                textColor = Color.White,
                backgroundColor = MaterialTheme.colors.primary,
                onClick = {
                    coroutineScope.launch {
                        // coerceAtMost keeps the target at the last index even if currentPage
                        // changes before the coroutine runs.
                        state.animateScrollToPage((state.currentPage + 1).coerceAtMost(pageCount - 1))
                    }
                },
            )
        }
        // The current number moves against the swipe offset: at +0.5 it sits half a distance
        // toward the previous slot. The underline alpha, unlike the offsets, is read during
        // composition, so it recomposes as the offset changes.
        Column(
            modifier = Modifier
                .offset(
                    remember<Density.() -> IntOffset>(croppedOffsetProvider, this) {
                        {
                            val distance = (maxWidth / 2 - numberSize).toPx()
                            IntOffset((-croppedOffsetProvider() * distance).roundToInt(), 0)
                        }
                    }
                )
        ) {
            // ページ目を表すquiz number
            QuestionNumber(
                number = pageProvider() + 1,
                size = numberSize,
                fontSize = 14.sp,
            )
            Spacer(modifier = Modifier.height(8.dp))
            // 選択中のページを表す下線
            Divider(
                modifier = Modifier.width(numberSize),
                color = MaterialTheme.colors.primary.copy(alpha = 1 - abs(croppedOffsetProvider()) * 2),
            )
        }
    }
}

/**
 * Lists the choices in order; a choice is Selected when its id, once wrapped, equals
 * answerChoiceId, so a null id leaves every choice unselected.
 */
@Composable
fun AnswerChooser(
    choices: List<AnswerChoiceModel>,
    answerChoiceId: QuizUnionAnswerChoiceId?,
    onClick: (QuizUnionAnswerChoiceId, Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The list position i is used as the choice's display index and is also passed back
        // through onClick along with the wrapped id.
        choices.forEachIndexed { i, it ->
            AnswerChoice(
                i,
                it.text,
                if (QuizUnionAnswerChoiceId(it.id) == answerChoiceId) {
                    AnswerChoiceState.Selected
                } else {
                    AnswerChoiceState.Unselected
                },
                onClick = {
                    onClick(QuizUnionAnswerChoiceId(it.id), i)
                },
            )
        }
    }
}

/**
 * Lays out one question page in a vertically scrolling column: the group header, question HTML,
 * explanation images, an optional note, then the choices, whose taps dispatch SelectAnswerChoice.
 */
@Composable
fun QuestionContent(
    unionQuestionGroup: UnionQuestionGroup,
    currentPage: Int,
    unionQuestion: UnionQuestion,
    choiceId: QuizUnionAnswerChoiceId?,
    dispatch: (Action) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        // The explanation box appears only on page 0 of a group flagged isFirst; later pages and
        // other groups start directly with the title.
        if (unionQuestionGroup.isFirst && currentPage == 0) {
            Box(
                modifier = Modifier
                    .padding(horizontal = 6.dp, vertical = 15.dp)
                    .fillMaxWidth()
                    .border(width = 1.dp, color = Color(0xFF99AACC), shape = RoundedCornerShape(3.dp))
                    .background(color = Color(0xFFE5EAF7))
            ) {
                Text(
                    text = stringResource(R.string.quiz_union_explanation),
                    modifier = Modifier.padding(10.dp, 6.dp),
                    fontSize = 15.sp,
                    color = ThemeColors.TextSecondary,
                    lineHeight = 1.5.em,
                )
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        // The group title and date come from the group, so they are the same on every page; only
        // the question title, body, images and choices change from page to page.
        Text(
            text = unionQuestionGroup.title,
            modifier = Modifier
                .padding(start = 8.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(color = Color(0xFFF0F6F5))
                .padding(horizontal = 4.dp, vertical = 2.dp),
            fontSize = 10.sp,
            color = ThemeColors.TextSecondary,
            lineHeight = 1.5.em,
        )
        Spacer(modifier = Modifier.height(14.dp))
        Text(
            text = unionQuestionGroup.date.format(dateFormatter),
            modifier = Modifier.padding(horizontal = 8.dp),
            fontSize = 14.sp,
            color = ThemeColors.TextPrimary,
            lineHeight = 1.5.em,
        )
        Spacer(modifier = Modifier.height(18.dp))
        Text(
            text = unionQuestion.title,
            modifier = Modifier.padding(horizontal = 8.dp),
            fontSize = 16.sp,
            color = ThemeColors.TextPrimary,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.5.em,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // The question's bodyHtml is placed unchanged into the body of a fixed HTML page that
            // loads a shared stylesheet; links tapped inside the web view come back as ClickLink
            // actions.
            QuizContentWebView(
                """
        <!doctype html>
        <html>
            <head>
                <meta charset="utf-8" />
                <meta name="viewport" content="width=device-width,initial-scale=1.0,minimum-scale=1.0,maximum-scale=1.0,user-scalable=no" />
                <link href="https://assets.example/css/quizapp/quiz.css" rel="stylesheet" />
            </head>
            <body>
                ${unionQuestion.bodyHtml}
            </body>
        </html>
        """,
                { dispatch(Action.ClickLink(it)) },
                modifier = Modifier.padding(horizontal = 8.dp),
            )
        }
        // Each image is preceded by its own spacer and followed by its caption, so an empty image
        // list adds no space here.
        unionQuestion.explanationImages.forEach {
            Spacer(modifier = Modifier.height(8.dp))
            NetworkImage(
                it.url,
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .border(0.5.dp, MaterialTheme.colors.imageBorder)
                    .size(200.dp),
                contentScale = ContentScale.Fit,
            )
            Text(
                text = it.caption,
                modifier = Modifier.padding(horizontal = 8.dp),
                fontSize = 12.sp,
                color = ThemeColors.TextPrimary,
                lineHeight = 1.5.em,
            )
        }
        // When the group has no note, this whole block, spacer included, is skipped.
        unionQuestionGroup.note?.let {
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = it,
                modifier = Modifier.padding(horizontal = 8.dp),
                fontSize = 12.sp,
                color = ThemeColors.TextSecondary,
                lineHeight = 1.5.em,
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // The selection is dispatched with the question id, which matches the key QuestionPager
        // uses to look up choiceIds, so each question keeps its own answer.
        AnswerChooser(
            choices = unionQuestion.choices,
            answerChoiceId = choiceId,
            onClick = { answerChoiceId, index ->
                dispatch(Action.SelectAnswerChoice(unionQuestion.id, answerChoiceId, index))
            },
            modifier = Modifier.padding(horizontal = 8.dp),
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}
