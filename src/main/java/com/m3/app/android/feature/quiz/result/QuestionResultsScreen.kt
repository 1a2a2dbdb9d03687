/*
 * Renders the quiz question results screen and wires it to QuestionResultsViewModel.
 * QuestionResultsScreen reads the ViewModel's state with lifecycle awareness and sends user events
 * back through dispatch. It registers the ViewModel as a lifecycle observer for as long as the
 * same lifecycle stays in place. It also collects the ViewModel's effects into
 * QuestionResultsEffectHandler through ConsumableEventFlow, so each effect reaches a navigation
 * callback once. QuestionResultsContent shows a spinner until the result item arrives, then a
 * fixed header, a numbered per-question list and the latest quizzes.
 */
package com.m3.app.android.feature.quiz.result

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.m3.app.android.R
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.quiz.model.QuizQuestionExplanationItem
import com.m3.app.android.domain.quiz.model.QuizQuestionParameter
import com.m3.app.android.domain.quiz.model.QuizQuestionResultType
import com.m3.app.android.domain.quiz.model.QuizResultParameter
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupId
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationLayout
import com.m3.app.android.feature.quiz.top.topcategory.LatestQuizItem
import com.m3.app.android.feature.quiz.result.QuestionResultsViewModel.Event
import com.m3.app.android.feature.quiz.result.QuestionResultsViewModel.State
import app.article.view.ActionText
import app.article.view.TitledSection
import app.tracking.keys.TrackingKey
import app.quiz.result.QuizQuestionResultItem
import app.quiz.result.QuizItem
import app.theme.ColorTokens

/**
 * Draws from the given state alone and reports every click through dispatch, so it never touches
 * the ViewModel directly.
 */
@Composable
fun QuestionResultsContent(
    state: State,
    dispatch: (Event) -> Unit,
    modifier: Modifier,
) {
    val itemResult = state.item

    // A null item means the results are not loaded yet; the early return means everything below
    // runs with a non-null itemResult.
    if (itemResult == null) {
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            CircularProgressIndicator(Modifier.size(64.dp))
        }
        return
    }

    Box(modifier = modifier, contentAlignment = Alignment.TopCenter) {
        Column {
            val quizList = state.latestQuizList
            // Only the first DailyQuiz in the latest list feeds the header; with none, null is
            // passed and the header treats the points as zero.
            val dailyQuiz = quizList
                .filterIsInstance<QuizItem.DailyQuiz>()
                .firstOrNull()

            QuestionResultItem(
                item = itemResult,
                clinicalQuestion = dailyQuiz,
                alternativeUserName = state.alternativeUserName,
            )
            // Only this inner column scrolls; the header above it sits outside the scroll and
            // stays pinned at the top of the Box.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .navigationBarsPadding(),
            ) {
                // One row follows the title for each result, and each row dispatches ClickResult
                // with its own questionId, leaving the choice of destination to the ViewModel.
                TitledSection(
                    title = stringResource(R.string.question_results_section_title),
                    modifier = Modifier.padding(top = 16.dp, bottom = 4.dp),
                )
                // 番号は1から振る
                itemResult.results.forEachIndexed { index, result ->
                    QuestionResultItem(
                        number = index + 1,
                        result = result,
                        onClick = { dispatch(Event.ClickResult(result.questionId)) },
                    )
                    // Every row, including the last, is followed by a thin divider.
                    Divider(thickness = 0.5.dp)
                }

                Spacer(Modifier.height(40.dp))

                // With an empty list both the quiz rows and their trailing spacer are skipped,
                // leaving only the 40.dp spacer above as bottom space.
                if (quizList.isNotEmpty()) {
                    // The latest quizzes drawn with the quiz top's rows (LatestQuizList of
                    // quiz/common is another version, over QuizItem members the model lacks).
                    Column(modifier = Modifier.padding(horizontal = 15.dp)) {
                        // Every latest quiz is listed here, including the daily one that fed the
                        // header, and each row dispatches ClickLatestQuiz with the item itself.
                        quizList.forEach { quizItem ->
                            LatestQuizItem(item = quizItem, onClick = { dispatch(Event.ClickLatestQuiz(quizItem)) })
                        }
                    }
                    Spacer(Modifier.height(40.dp))
                }
            }
        }
    }
}

/**
 * Header for the results. It shows a score summary when any answer is not Correct; otherwise it
 * shows a Lottie animation with an optional congratulation line.
 */
@Composable
fun QuestionResultItem(
    item: QuizQuestionResultItem,
    clinicalQuestion: QuizItem.DailyQuiz?,
    alternativeUserName: String,
) {
    // Without a daily quiz the point falls back to ActionPoint(0), which hides the congratulation
    // text in the all-correct branch.
    val point = clinicalQuestion?.point ?: Point.ActionPoint(0)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFF7FEFD), RectangleShape),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // An empty results list counts as all correct, because any is false on an empty list; this
        // also keeps the percentage division below from ever seeing a total of zero.
        val hasWrongAnswer = item.results.any { it.type != QuizQuestionResultType.Correct }
        val fontSize = 18.sp

        if (hasWrongAnswer) {
            // 不正解の問題がある
            Spacer(Modifier.height(16.dp))
            // The user's own name is used when present, otherwise the alternative name from state.
            Text(
                text = stringResource(
                    R.string.question_results_congratulation_message,
                    item.userName ?: alternativeUserName,
                ),
                fontSize = 15.sp,
            )
            Spacer(Modifier.height(8.dp))
            val total = item.results.size
            // Truncates rather than rounds: 2 of 3 correct gives 66.66, shown as 66, and 3 of 4
            // gives exactly 75.
            val correctPercentage = ((item.countCorrectResults.toDouble() / total) * 100).toInt()
            val rawText = stringResource(
                R.string.question_results_result_text,
                correctPercentage,
                item.countCorrectResults,
                total,
            )

            // 正解率の文字を大きくする
            val annotatedString = buildAnnotatedString {
                append(rawText)
                // Styles the first occurrence of the percentage digits in the formatted text. With
                // 75, start is the index of the first "75" and end is start + 2, so those two
                // characters grow to 30.sp while the rest stays at 18.sp.
                val start = rawText.indexOf(correctPercentage.toString())
                val end = start + correctPercentage.toString().length
                addStyle(SpanStyle(fontSize = 30.sp), start, end)
            }

            Text(
                text = annotatedString,
                color = MaterialTheme.colors.onSurface,
                fontSize = fontSize,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(16.dp))
        } else {
            // すべて正解
            Box(contentAlignment = Alignment.BottomCenter) {
                // The composition loads asynchronously, and until it is ready the delegated value
                // is null, so the animation appears only once loading finishes.
                val composition by rememberLottieComposition(
                    LottieCompositionSpec.RawRes(
                        R.raw.lottie_animation_result_header,
                    ),
                )
                LottieAnimation(composition)
                // The congratulation text is laid over the bottom of the animation only when the
                // daily quiz awards more than zero points.
                if (point.value > 0) {
                    ActionText(
                        modifier = Modifier.padding(bottom = 15.dp),
                        text = stringResource(
                            R.string.question_results_header_message_congratulations_text,
                        ),
                        color = ColorTokens.accent,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
        // Closes the header in both branches.
        Divider()
    }
}

/**
 * finishActivity closes only this screen from the top bar, while finishAllActivitiesExceptMain is
 * reserved for the Close effect.
 */
@Composable
fun QuestionResultsScreen(
    viewModel: QuestionResultsViewModel,
    finishActivity: () -> Unit,
    finishAllActivitiesExceptMain: () -> Unit,
    handleDeepLink: (DeepLinkDestination) -> Unit,
    navigateToExplanation: (items: List<QuizQuestionExplanationItem>, position: Int) -> Unit,
    navigateToQuestion: (QuizQuestionParameter) -> Unit,
    navigateToResult: (QuizResultParameter) -> Unit,
    navigateToUnionQuestionGroup: (QuizUnionQuestionGroupId) -> Unit,
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val effects = viewModel.effects
    val dispatch: (Event) -> Unit = viewModel::dispatch

    val deepLinkHandler = handleDeepLink
    val unionQuestionGroupHandler = navigateToUnionQuestionGroup
    val explanationHandler = navigateToExplanation
    val questionHandler = navigateToQuestion
    val resultHandler = navigateToResult

    // Collection restarts only when the effects flow instance changes and stops when the screen
    // leaves composition. Since ConsumableEventFlow drops handled events, an effect handled during
    // an earlier collection is not acted on again.
    LaunchedEffect(effects) {
        ConsumableEventFlow(effects).collect(
            QuestionResultsEffectHandler(
                handleDeepLink = deepLinkHandler,
                finish = finishAllActivitiesExceptMain,
                navigateToExplanation = explanationHandler,
                navigateToQuestion = questionHandler,
                navigateToResult = resultHandler,
                navigateToUnionQuestionGroup = unionQuestionGroupHandler,
            ),
        )
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // The ViewModel observes the current lifecycle. The returned ObserverRemover takes it off on
    // disposal, and also before it is added to a new lifecycle when the instance changes, so it is
    // not left on an old one.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        ObserverRemover(
            lifecycle = lifecycle,
            observer = viewModel,
        )
    }

    // Content receives the Scaffold's inner padding so it clears the top bar, inside the bottom
    // navigation layout tagged with the QuestionResults tracking key.
    BottomNavigationLayout(TrackingKey.QuestionResults) {
        Scaffold(
            topBar = { QuestionResultsTopBar(onNavigateUp = finishActivity) },
        ) { innerPadding ->
            QuestionResultsContent(
                state = state,
                dispatch = dispatch,
                modifier = Modifier.padding(innerPadding),
            )
        }
    }
}
