/*
 * Draws the result page of a union question group and wires it to its view model.
 * UnionQuestionGroupResultScreen reads the view model's state, collects its effects through
 * UnionQuestionGroupResultEffectCollector, and registers the view model as a lifecycle observer.
 * It places UnionQuestionGroupResultContent inside the bottom navigation layout and a scaffold
 * with a back top bar. The content shows a spinner until a result exists. After that it shows a
 * header from ResultContent, a numbered row per question, the review buttons, an optional link box
 * and, when allowed, the latest quizzes. User actions leave these composables only as UiEvents
 * passed to dispatch.
 */
package com.m3.app.android.feature.quiz.unionresult

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.quiz.model.QuizGenre
import com.m3.app.android.domain.quiz.model.QuizQuestionParameter
import com.m3.app.android.domain.quiz.model.QuizResultParameter
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupId
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupReviewType
import com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationLayout
import com.m3.app.android.R
import com.m3.app.android.feature.quiz.result.QuestionResultsTopBar
import com.m3.app.android.feature.quiz.top.topcategory.LatestQuizItem
import com.m3.app.android.feature.common.compose.theme.ThemeColors
import kotlinx.coroutines.flow.filterNot
import app.quiz.result.QuizUnionQuestionGroupResult
import app.quiz.result.QuizUnionQuestionResultLink
import app.tracking.keys.TrackingKey
import app.article.view.ActionText as HighlightedText
import app.article.view.TitledSection

/**
 * Holds no state of its own. Everything drawn comes from state, and every tap becomes a UiEvent
 * for dispatch, so the page can be driven by any State value, for example in a preview.
 */
@Composable
fun UnionQuestionGroupResultContent(
    state: UnionQuestionGroupResultViewModel.State,
    dispatch: (UnionQuestionGroupResultViewModel.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    val result = state.result
    // A null result means there is nothing to show yet, so only a centred 64 dp progress indicator
    // is drawn. The rest of the page appears once the state carries a result.
    if (result == null) {
        Box(modifier, contentAlignment = Alignment.Center) {
            CircularProgressIndicator(modifier = Modifier.size(64.dp))
        }
    } else {
        Box(modifier, contentAlignment = Alignment.TopCenter) {
            Column {
                // The header sits above the scrolling column, not inside it, so it stays fixed
                // while the rows below it scroll.
                ResultContent(
                    result = result,
                    onRetryClick = { dispatch(UnionQuestionGroupResultViewModel.UiEvent.ClickRetry) },
                )
                // navigationBarsPadding is applied inside the scroll modifier, so the end of the
                // scrolled content stays clear of the system navigation bar.
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .navigationBarsPadding(),
                ) {
                    TitledSection(
                        title = stringResource(id = R.string.quiz_union_question_group_result_behavior_section_title),
                        modifier = Modifier.padding(top = 16.dp, bottom = 4.dp),
                    )
                    Column(modifier = Modifier.padding(start = 10.dp)) {
                        // Rows are numbered from 1, so the third entry of questionResults gets
                        // number 3. Each row sends ClickResult with its own question's id, and a
                        // 0.5 dp divider follows every row, including the last one.
                        for ((i, questionResult) in result.questionResults.withIndex()) {
                            QuestionResultRow(
                                number = i + 1,
                                questionResult = questionResult,
                                onClick = {
                                    dispatch(UnionQuestionGroupResultViewModel.UiEvent.ClickResult(questionResult.question.id))
                                },
                            )
                            Divider(thickness = 0.5.dp)
                        }
                        Spacer(modifier = Modifier.height(10.dp))
                        // The footer text is drawn even when questionResults is empty, so the
                        // section never collapses to just its title.
                        Text(
                            text = stringResource(id = R.string.quiz_daily_quiz_result_review_type_footer_message),
                            color = ThemeColors.TextSecondary,
                            fontSize = 10.sp,
                            lineHeight = 1.5.em,
                        )
                    }
                    ReviewTypeButtons(result, dispatch)
                    // The link box and the 40 dp space after it are drawn only when the result
                    // carries a link.
                    result.link?.let { link ->
                        ResultLinkRow(link, dispatch)
                    }
                    // Both checks matter. A non-empty list stays hidden when the result says the
                    // latest quizzes are not to be shown, and an empty list draws nothing either
                    // way.
                    if (
                        state.latestQuizList.isNotEmpty() &&
                        result.isVisibleLatestQuizzes
                    ) {
                        // The latest quizzes drawn with the quiz top's rows, as the questions' results do.
                        Column(modifier = Modifier.padding(horizontal = 15.dp)) {
                            state.latestQuizList.forEach { quizItem ->
                                LatestQuizItem(
                                    item = quizItem,
                                    onClick = { dispatch(UnionQuestionGroupResultViewModel.UiEvent.ClickLatestQuiz(quizItem)) },
                                )
                            }
                        }
                    }
                    // Leaves 40 dp of empty space after the last item at the end of the scroll.
                    Spacer(modifier = Modifier.height(40.dp))
                }
            }
        }
    }
}

/**
 * Draws the link box on a background with 4 dp rounded corners: an optional centred description,
 * then the link text with a right-arrow icon at its end. Tapping the text sends ClickLink, which
 * carries no data, so the view model decides where the link leads. A 40 dp spacer follows outside
 * the box.
 */
@Composable
fun ResultLinkRow(
    link: QuizUnionQuestionResultLink,
    dispatch: (UnionQuestionGroupResultViewModel.UiEvent) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp)
            .background(color = Color(0xFFFCF8E3), shape = RoundedCornerShape(4.dp)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        // Without a description, both the text and its 10 dp spacer are left out, so the link text
        // follows the top spacer directly.
        link.description?.let { description ->
            Text(
                text = description,
                modifier = Modifier.padding(horizontal = 22.dp),
                color = colorResource(id = R.color.quiz_union_question_group_result_link_description),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                lineHeight = 1.5.em,
            )
            Spacer(modifier = Modifier.height(10.dp))
        }
        // リンク文言の末尾に "icon" のインラインコンテンツを置く
        val linkText = buildAnnotatedString {
            append(link.linkText)
            // The id "icon" must match the key used in inlineContent below. The second argument is
            // the alternate text that the annotated string holds in place of the icon.
            appendInlineContent("icon", "\ufffd")
        }
        Text(
            modifier = Modifier
                .padding(horizontal = 22.dp)
                .clickable {
                    dispatch(
                        UnionQuestionGroupResultViewModel.UiEvent.ClickLink
                    )
                },
            text = linkText,
            color = Color(0xFF40509E),
            textAlign = TextAlign.Center,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.5.em,
            inlineContent = mapOf(
                "icon" to InlineTextContent(
                    Placeholder(
                        width = 1.5.em,
                        height = 1.5.em,
                        placeholderVerticalAlign = PlaceholderVerticalAlign.Center,
                    )
                ) {
                    // A null content description leaves the icon out of accessibility output, so
                    // screen readers announce only the link text.
                    Icon(imageVector = Icons.Filled.KeyboardArrowRight, contentDescription = null)
                }
            ),
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
    Spacer(modifier = Modifier.height(40.dp))
}

/**
 * Picks one of two headers from isClear. A cleared group gets the animation, with an optional
 * point message over its bottom edge. Otherwise the page shows the score, a possible point hint
 * and a retry button. Both headers end with a divider in the primary colour.
 */
@Composable
fun ResultContent(
    result: QuizUnionQuestionGroupResult,
    onRetryClick: () -> Unit,
) {
    Column(
        Modifier
            .fillMaxWidth()
            .background(Color(0xFFF7FEFD)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (result.isClear) {
            Box(contentAlignment = Alignment.BottomCenter) {
                // The composition's value is null while the raw resource is still loading, so the
                // animation area draws nothing until it is ready.
                LottieAnimation(
                    composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.lottie_animation_result_header)).value,
                )
                // A point message appears only when the group awards points. With
                // actionPoint.value at 0, nothing is drawn over the animation. isPointAcquired
                // then chooses between the two strings.
                if (result.actionPoint.value > 0) {
                    if (result.isPointAcquired) {
                        HighlightedText(
                            text = stringResource(id = R.string.quiz_daily_quiz_result_point_acquired),
                            modifier = Modifier.padding(bottom = 15.dp),
                            color = ThemeColors.Accent,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.SemiBold,
                            lineHeight = 1.5.em,
                        )
                    } else {
                        HighlightedText(
                            text = stringResource(id = R.string.quiz_daily_quiz_result_point_acquired_message),
                            modifier = Modifier.padding(bottom = 15.dp),
                            color = ThemeColors.Accent,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.SemiBold,
                            lineHeight = 1.5.em,
                        )
                    }
                }
            }
        } else {
            Spacer(modifier = Modifier.height(22.dp))
            Text(
                text = stringResource(id = R.string.quiz_daily_quiz_result_correct_answer_rate, ""),
                fontSize = 15.sp,
                lineHeight = 1.5.em,
            )
            Spacer(modifier = Modifier.height(6.dp))
            // The score is shown as correct/total. For example, 3 correct out of 5 results shows
            // "3/5", and an empty list shows "0/0".
            Text(
                text = "${result.questionResults.count { it.isCorrect }}/${result.questionResults.size}",
                color = MaterialTheme.colors.primary,
                fontSize = 40.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = 8.sp,
                lineHeight = 1.5.em,
            )
            Spacer(modifier = Modifier.height(12.dp))
            // The point hint appears only when the group was never cleared before and awards
            // points. A group cleared earlier shows just the score and the retry button, even if
            // it awards points.
            if (!result.isClearBefore && result.actionPoint.value > 0) {
                HighlightedText(
                    text = stringResource(id = R.string.quiz_daily_quiz_result_get_point_message),
                    color = ThemeColors.Accent,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 1.5.em,
                )
                Spacer(modifier = Modifier.height(18.dp))
            }
            // Only this fixed 240 by 40 dp box is clickable. Its tap goes to onRetryClick, which
            // UnionQuestionGroupResultContent turns into ClickRetry.
            Box(
                modifier = Modifier
                    .size(width = 240.dp, height = 40.dp)
                    .background(MaterialTheme.colors.surface)
                    .border(
                        width = 1.dp,
                        color = MaterialTheme.colors.primary,
                        shape = RoundedCornerShape(2.dp),
                    )
                    .clickable(onClick = onRetryClick),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(id = R.string.quiz_daily_quiz_result_retry),
                    color = MaterialTheme.colors.primary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 1.5.em,
                )
            }
            Spacer(modifier = Modifier.height(22.dp))
        }
        Divider(color = MaterialTheme.colors.primary)
    }
}

/**
 * Draws three review buttons in a row, each with the count for its own type taken from the result.
 */
@Composable
fun ReviewTypeButtons(
    result: QuizUnionQuestionGroupResult,
    dispatch: (UnionQuestionGroupResultViewModel.UiEvent) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(40.dp))
        // Each button sends its own type; isSelected marks the type that equals the user's
        // current review.
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // At most one button can be selected at a time, because each one compares the single
            // userReview value with its own type. A null userReview leaves all three unselected
            // and makes any tap a ClickReview.
            ReviewTypeItem(
                reviewType = QuizUnionQuestionGroupReviewType.WantToKnowMore,
                count = result.wantToKnowMoreReviewCount,
                isSelected = result.userReview == QuizUnionQuestionGroupReviewType.WantToKnowMore,
                onClick = {
                    // The review already given is withdrawn by a second tap.
                    dispatch(
                        if (result.userReview == QuizUnionQuestionGroupReviewType.WantToKnowMore) {
                            UnionQuestionGroupResultViewModel.UiEvent.CancelReview
                        } else {
                            UnionQuestionGroupResultViewModel.UiEvent.ClickReview(QuizUnionQuestionGroupReviewType.WantToKnowMore)
                        }
                    )
                }
            )
            ReviewTypeItem(
                reviewType = QuizUnionQuestionGroupReviewType.Easy,
                count = result.easyReviewCount,
                isSelected = result.userReview == QuizUnionQuestionGroupReviewType.Easy,
                onClick = {
                    // The review already given is withdrawn by a second tap.
                    dispatch(
                        if (result.userReview == QuizUnionQuestionGroupReviewType.Easy) {
                            UnionQuestionGroupResultViewModel.UiEvent.CancelReview
                        } else {
                            UnionQuestionGroupResultViewModel.UiEvent.ClickReview(QuizUnionQuestionGroupReviewType.Easy)
                        }
                    )
                }
            )
            ReviewTypeItem(
                reviewType = QuizUnionQuestionGroupReviewType.Difficult,
                count = result.difficultReviewCount,
                isSelected = result.userReview == QuizUnionQuestionGroupReviewType.Difficult,
                onClick = {
                    // The review already given is withdrawn by a second tap.
                    dispatch(
                        if (result.userReview == QuizUnionQuestionGroupReviewType.Difficult) {
                            UnionQuestionGroupResultViewModel.UiEvent.CancelReview
                        } else {
                            UnionQuestionGroupResultViewModel.UiEvent.ClickReview(QuizUnionQuestionGroupReviewType.Difficult)
                        }
                    )
                }
            )
        }
        Spacer(modifier = Modifier.height(40.dp))
    }
}

/**
 * Connects the view model to the Android side. Navigation and error callbacks come from the
 * caller, and finishActivity is used only by the top bar's up action, not by any effect.
 */
@Composable
fun UnionQuestionGroupResultScreen(
    viewModel: UnionQuestionGroupResultViewModel,
    finishActivity: () -> Unit,
    finishAllActivitiesExceptMain: () -> Unit,
    handleDeepLink: (DeepLinkDestination) -> Unit,
    navigateToExplanation: (initialIndex: Int, genre: QuizGenre) -> Unit,
    navigateToUnionQuestionGroup: (questionGroupId: QuizUnionQuestionGroupId) -> Unit,
    navigateToQuestion: (parameter: QuizQuestionParameter) -> Unit,
    navigateToResult: (QuizResultParameter) -> Unit,
    navigateToWebView: (url: Uri) -> Unit,
    showReviewError: (e: AppException) -> Unit,
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so in the
    // background the page keeps the last state received while it was visible.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // UiEffect の取得と解放
    val effectFlow = viewModel.effects
    val effectCollector = UnionQuestionGroupResultEffectCollector(
        handleDeepLink = handleDeepLink,
        finishAllActivitiesExceptMain = finishAllActivitiesExceptMain,
        navigateToExplanation = navigateToExplanation,
        navigateToUnionQuestionGroup = navigateToUnionQuestionGroup,
        showReviewError = showReviewError,
        navigateToQuestion = navigateToQuestion,
        navigateToWebView = navigateToWebView,
        navigateToResult = navigateToResult,
    )

    // The collection runs in the composition's scope and is cancelled when the screen leaves
    // composition. It restarts only when the effects flow instance changes.
    LaunchedEffect(effectFlow) {
        // Events already marked handled are dropped before they reach the collector, so an event
        // delivered again after it was acted on is not acted on twice.
        effectFlow.filterNot { it.handled }.collect(effectCollector)
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // ライフサイクルイベントを観測する
    DisposableEffect(lifecycle) {
        // The view model receives this screen's lifecycle events. The observer is removed on
        // dispose, and again before re-adding when the lifecycle owner changes, so it is not left
        // registered with an old lifecycle.
        lifecycle.addObserver(viewModel)

        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }

    BottomNavigationLayout(trackingKey = TrackingKey.UnionQuestionGroupResult) {
        // The scaffold's inner padding is passed to the content as its modifier, so the page
        // starts below the top bar.
        Scaffold(
            topBar = {
                QuestionResultsTopBar(
                    onNavigateUp = finishActivity,
                )
            }
        ) { innerPadding ->
            UnionQuestionGroupResultContent(
                state,
                dispatch = viewModel::dispatch,
                modifier = Modifier.padding(innerPadding),
            )
        }
    }
}
