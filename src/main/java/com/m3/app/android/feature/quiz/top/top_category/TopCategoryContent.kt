/*
 * Renders the quiz top screen as one lazily built list driven by TopCategoryViewModel. The view
 * model's state is collected into `state`, and each part of it feeds a LazyListScope extension
 * that adds at most one keyed item. Taps never navigate directly: they go through `dispatch` as
 * Action values, and the view model answers with Effect values that the LaunchedEffect maps onto
 * the navigation callbacks supplied by the caller. A spinner is drawn over the list while
 * state.isLoading is true. LatestQuizItem and LinkBox are the row and button pieces the sections
 * build on.
 */
package com.m3.app.android.feature.quiz.top.top_category

import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.customizearea.CustomizeAreaItem
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.quiz.model.QuizQuestionParameter
import com.m3.app.android.domain.quiz.model.QuizResultParameter
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupId
import com.m3.app.android.feature.common.compose.component.ActionPointIconText
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.modifier.OnAppearModifier
import com.m3.app.android.feature.common.compose.theme.customColor
import com.m3.app.android.feature.common.compose.theme.secondaryColor
import com.m3.app.android.feature.quiz.top.top_category.TopCategoryViewModel.Action
import com.m3.app.android.feature.quiz.top.top_category.TopCategoryViewModel.Effect
import com.m3.app.android.util.collectEvent
import uistate.LatestQuizUiState
import uistate.RecommendedQuizUiState

/**
 * The caller supplies one callback per Effect kind, and each effect handled below is forwarded to
 * exactly one of them. The default viewModel() resolves the view model from the current
 * ViewModelStoreOwner, so it survives recomposition.
 */
@Composable
fun TopCategoryContent(
    viewModel: TopCategoryViewModel = viewModel(),
    launchToDoPlusTrivia: () -> Unit,
    navigateToQuestion: (QuizQuestionParameter) -> Unit,
    navigateToQuestionResults: (QuizResultParameter) -> Unit,
    navigateToUnionQuestionGroupDetail: (QuizUnionQuestionGroupId) -> Unit,
    navigateToWebView: (Uri) -> Unit,
    navigateToCustomizeArea: (CustomizeAreaItem) -> Unit,
) {
    // A method reference lets the sections receive a plain function and stay unaware of the view
    // model.
    val dispatch: (Action) -> Unit = viewModel::action
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and the
    // `by` delegate makes every read of state recompose when it changes.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val effectFlow = viewModel.effectFlow

    // Keyed on the flow object, so collection restarts only if the view model exposes a different
    // flow, not on each recomposition.
    LaunchedEffect(effectFlow) {
        effectFlow.collectEvent { effect ->
            when (effect) {
                is Effect.LaunchToDoPlusTrivia -> launchToDoPlusTrivia()
                is Effect.NavigateToQuestion -> navigateToQuestion(effect.parameter)
                is Effect.NavigateToQuestionResults -> navigateToQuestionResults(effect.parameter)
                is Effect.NavigateToUnionQuestionGroupDetail ->
                    navigateToUnionQuestionGroupDetail(effect.unionQuestionGroupId)
                is Effect.NavigateToWebView -> navigateToWebView(effect.uri)
                is Effect.NavigateToCustomizeArea -> navigateToCustomizeArea(effect.customizeArea)
            }
        }
    }

    // Action.OnAppear is sent from the list's modifier, so when and how often it fires is decided
    // by OnAppearModifier.
    LazyColumn(
        modifier = Modifier
            .OnAppearModifier { dispatch(Action.OnAppear) }
            .fillMaxSize()
    ) {
        // The call order fixes the on-screen order: latest, recommended, notification, link. Each
        // section adds nothing when its data is empty, so the list holds between zero and four
        // items.
        latestQuizSection(state.latestQuizUiState, dispatch)
        recommendedSection(state.recommendedQuizUiState, dispatch)
        // When trendInfoUiState is null, both the label and the url become null, and the
        // notification section can then show only the banner.
        val notificationLabel = state.trendInfoUiState?.notificationLabel
        val notificationUrl = state.trendInfoUiState?.notificationUrl
        val notificationBanner = state.inHouseBanner
        notificationSection(notificationLabel, notificationBanner, notificationUrl, dispatch)
        // The link section needs the disclaimer label and the legal Uri together, so it is skipped
        // entirely when trendInfoUiState is null.
        state.trendInfoUiState?.let { trendInfoUiState ->
            linkSection(trendInfoUiState.disclaimerLabel, dispatch, trendInfoUiState.legal)
        }
    }
    // Emitted after the LazyColumn, so the spinner is drawn over the list while loading; the list
    // stays composed beneath it.
    if (state.isLoading) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(64.dp),
                strokeWidth = 6.dp
            )
        }
    }
}

/**
 * All latest quizzes go into a single item holding a Column rather than one item per quiz, so the
 * group is composed as a unit under the key "latestQuiz". Fixed string keys let the list keep
 * track of each section when other sections appear or vanish.
 */
private fun LazyListScope.latestQuizSection(
    latestQuizzes: List<LatestQuizUiState>,
    dispatch: (Action) -> Unit
) {
    if (latestQuizzes.isEmpty()) return
    item(key = "latestQuiz") {
        Column {
            // Each onClick captures its own latestQuiz, so the Action carries the full UI state of
            // the entry that was tapped.
            latestQuizzes.forEach { latestQuiz ->
                LatestQuizItem(
                    title = latestQuiz.title,
                    period = latestQuiz.period,
                    actionPoint = latestQuiz.actionPoint,
                    imageUri = latestQuiz.imageUri,
                    isClosed = latestQuiz.isClosed,
                    hasEntered = latestQuiz.hasEntered,
                    correct = latestQuiz.correct,
                    onClick = { dispatch(Action.ClickLatestQuiz(latestQuiz)) }
                )
            }
        }
    }
}

/**
 * Uses the same single-item layout as the latest section; each title becomes a tappable text row.
 */
private fun LazyListScope.recommendedSection(
    recommendedQuizzes: List<RecommendedQuizUiState>,
    dispatch: (Action) -> Unit
) {
    if (recommendedQuizzes.isEmpty()) return
    item(key = "recommended") {
        Column {
            recommendedQuizzes.forEach { recommendedQuiz ->
                Text(
                    text = recommendedQuiz.title,
                    modifier = Modifier
                        .clickable { dispatch(Action.ClickRecommendedQuiz(recommendedQuiz)) }
                        .padding(16.dp),
                    fontSize = 14.sp
                )
                // A divider follows every row, including the last one.
                Divider()
            }
        }
    }
}

private fun LazyListScope.notificationSection(
    notificationLabel: String?,
    notificationBanner: InHouseBanner?,
    notificationUrl: String?,
    dispatch: (Action) -> Unit
) {
    // The item is added if any one of the three values is non-null. For example, with a null
    // label, a banner and a url, only the banner is shown; with only a url set, the item is added
    // but its column is empty.
    if (notificationLabel == null && notificationBanner == null && notificationUrl == null) return
    item(key = "notification") {
        Column(modifier = Modifier.fillMaxWidth()) {
            // The tap sends notificationUrl even when it is null, leaving it to the view model to
            // decide what that means.
            notificationLabel?.let { label ->
                Text(
                    text = label,
                    modifier = Modifier
                        .clickable { dispatch(Action.ClickNotification(notificationUrl)) }
                        .padding(16.dp),
                    fontSize = 14.sp
                )
            }
            // The Box supplies the click handling, and NetworkImage fills the full width inside
            // it.
            notificationBanner?.let { banner ->
                Box(modifier = Modifier.clickable { dispatch(Action.ClickBanner(banner)) }) {
                    NetworkImage(banner.imageUri, modifier = Modifier.fillMaxWidth())
                }
            }
        }
    }
}

/**
 * The tap sends the legal Uri, not the label text.
 */
private fun LazyListScope.linkSection(
    disclaimerLabel: String,
    dispatch: (Action) -> Unit,
    legal: Uri
) {
    item(key = "link") {
        // The Row is required because LinkBox is a RowScope extension that uses weight(1f); a
        // single LinkBox fills the row's width minus the padding.
        Row(modifier = Modifier.padding(16.dp)) {
            LinkBox(text = disclaimerLabel, onClick = { dispatch(Action.ClickLink(legal)) })
        }
    }
}

/**
 * The opt-in is for FlowRow. Lays out one row with a text column on the left and an image box on
 * the right, then a divider below it.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LatestQuizItem(
    title: String,
    period: String,
    actionPoint: Point.ActionPoint,
    imageUri: Uri,
    isClosed: Boolean,
    hasEntered: Boolean,
    correct: Boolean,
    onClick: () -> Unit
) {
    // clickable comes before padding, so the padding is tappable; there is no end padding, so the
    // image box reaches the row's right edge.
    Row(
        modifier = Modifier
            .clickable { onClick() }
            .padding(start = 10.dp, top = 8.dp, bottom = 8.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the width left after the 10dp spacer and the 100dp
        // image box.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            Spacer(modifier = Modifier.height(10.dp))
            // FlowRow wraps the period, status and points texts onto new lines when space runs
            // out, with 8dp gaps in both directions.
            FlowRow(
                modifier = Modifier.padding(0.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(
                    text = period,
                    color = MaterialTheme.colors.secondaryColor,
                    fontSize = 12.sp,
                    lineHeight = 1.5.em
                )
                // Entry status: not entered, entered and closed, or entered and still open
                if (!hasEntered) {
                    // hasEntered is tested before isClosed, so a quiz that is closed but was never
                    // entered still takes this branch.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(2131165685),
                            contentDescription = null,
                            modifier = Modifier.size(12.dp),
                            tint = Color(0xFFBB2619)
                        )
                        Text(
                            text = stringResource(2131886946),
                            color = Color(0xFFBB2619),
                            fontSize = 12.sp,
                            lineHeight = 1.5.em
                        )
                    }
                } else if (isClosed) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The closed and still-open rows share the same icon, size and tint and
                        // differ only in their text resource.
                        Icon(
                            painter = painterResource(2131165686),
                            contentDescription = null,
                            modifier = Modifier.size(11.dp, 9.dp),
                            tint = MaterialTheme.colors.secondaryColor
                        )
                        Text(
                            text = stringResource(2131886932),
                            color = MaterialTheme.colors.secondaryColor,
                            fontSize = 12.sp,
                            lineHeight = 1.5.em
                        )
                    }
                } else {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(2131165686),
                            contentDescription = null,
                            modifier = Modifier.size(11.dp, 9.dp),
                            tint = MaterialTheme.colors.secondaryColor
                        )
                        Text(
                            text = stringResource(2131886947),
                            color = MaterialTheme.colors.secondaryColor,
                            fontSize = 12.sp,
                            lineHeight = 1.5.em
                        )
                    }
                }
                // Before entry this slot shows the points on offer; after entry it shows the
                // result. For example, if hasEntered is false and actionPoint.value is 0, a plain
                // text is shown; if the value is 5, ActionPointIconText is shown with 5 as its
                // format argument.
                if (!hasEntered) {
                    if (actionPoint.value == 0) {
                        Text(
                            text = stringResource(2131886942),
                            color = MaterialTheme.colors.secondaryColor,
                            fontSize = 12.sp,
                            lineHeight = 1.5.em
                        )
                    } else {
                        // actionPoint.value is passed as the format argument of the string
                        // resource.
                        ActionPointIconText(
                            text = stringResource(2131886922, actionPoint.value),
                            color = MaterialTheme.colors.secondaryColor,
                            fontSize = 12.sp,
                            lineHeight = 1.5.em
                        )
                    }
                } else {
                    // correct is read only after entry; before that it has no effect on this slot.
                    if (correct) {
                        Text(
                            text = stringResource(2131886943),
                            color = MaterialTheme.colors.secondaryColor,
                            fontSize = 12.sp,
                            lineHeight = 1.5.em
                        )
                    } else {
                        Text(
                            text = stringResource(2131886963),
                            color = MaterialTheme.colors.secondaryColor,
                            fontSize = 12.sp,
                            lineHeight = 1.5.em
                        )
                    }
                }
            }
        }
        Spacer(modifier = Modifier.width(10.dp))
        // The box is a fixed 100dp wide with its height capped at 74dp, and the image is centered
        // within it.
        Box(
            modifier = Modifier
                .width(100.dp)
                .heightIn(min = 0.dp, max = 74.dp),
            contentAlignment = Alignment.Center
        ) {
            // A 0.5dp border in the theme's customColor outlines the image itself rather than the
            // box.
            NetworkImage(
                imageUri,
                modifier = Modifier.border(BorderStroke(0.5.dp, MaterialTheme.colors.customColor))
            )
        }
    }
    // The divider is a sibling of the Row, so LatestQuizItem emits two nodes, and the calling
    // Column stacks them.
    Divider()
}

/**
 * The RowScope receiver is needed for weight(1f); several LinkBoxes in one Row would split its
 * width equally.
 */
@Composable
fun RowScope.LinkBox(
    text: String,
    onClick: () -> Unit
) {
    // weight(1f) is parent data read by the Row, so its place at the end of the chain does not
    // change the border or the click area.
    Box(
        modifier = Modifier
            .border(
                width = 1.dp,
                color = MaterialTheme.colors.customColor,
                shape = RoundedCornerShape(3.dp)
            )
            .clickable { onClick() }
            .weight(1f),
        contentAlignment = Alignment.Center
    ) {
        // Only vertical padding is applied; horizontal centering comes from the Box's
        // contentAlignment.
        Text(
            text = text,
            modifier = Modifier.padding(vertical = 12.dp),
            color = colorResource(2131034956),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.5.em
        )
    }
}
