/*
 * Builds the Compose screen for one quiz top category from a view model. The state is collected
 * with lifecycle awareness and turned into a LazyColumn whose sections are added by LazyListScope
 * helpers. Each helper adds at most one keyed item and skips it when its data is empty or null.
 * User taps go back to the view model as Event values through a single dispatch function. The view
 * model's effect flow and the navigation callbacks are passed to collectTopCategoryEffects inside
 * a LaunchedEffect, and Appear is sent once when the content first enters composition.
 * LatestQuizItem and LinkBox are public row builders that the sections reuse.
 */
package com.m3.app.android.feature.quiz.top.topcategory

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
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.quiz.result.QuizDiseaseItem
import app.quiz.result.QuizItem
import app.quiz.result.QuizNotificationLinks
import com.m3.app.android.R
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.quiz.model.QuizQuestionParameter
import com.m3.app.android.domain.quiz.model.QuizResultParameter
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupId
import com.m3.app.android.feature.alrabex.section.AlraBexSectionCategoryAction
import com.m3.app.android.feature.common.compose.component.ActionPointIconText
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.theme.customColor
import com.m3.app.android.feature.common.compose.theme.secondaryColor
import com.m3.app.android.feature.quiz.top.topcategory.TopCategoryViewModel.Event

/**
 * The quiz top's Top category: the latest quizzes, the recommended diseases, the notices with the
 * in-house banner and the record / rule links. Taps go to the view model, whose effects are
 * forwarded to the navigation callbacks.
 */
@Composable
fun TopCategoryContent(
    viewModel: TopCategoryViewModel = viewModel(),
    launchToDoPlusTrivia: () -> Unit,
    navigateToQuestion: (QuizQuestionParameter) -> Unit,
    navigateToQuestionResults: (QuizResultParameter) -> Unit,
    navigateToUnionQuestionGroupDetail: (QuizUnionQuestionGroupId) -> Unit,
    navigateToWebView: (Uri) -> Unit,
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
) {
    // Passing the view model's dispatch as a plain function lets the section helpers send events
    // without holding the view model.
    val dispatch: (Event) -> Unit = viewModel::dispatch
    // Reading through the delegate makes this composable recompose for every new state value, and
    // lifecycle-aware collection stops updates while the lifecycle is below STARTED.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val effects = viewModel.effects

    // Keyed on the flow instance, so collection starts once; each effect is forwarded to the
    // matching navigation callback.
    LaunchedEffect(effects) {
        collectTopCategoryEffects(
            effectFlow = effects,
            launchToDoPlusTrivia = launchToDoPlusTrivia,
            navigateToQuestion = navigateToQuestion,
            navigateToQuestionResults = navigateToQuestionResults,
            navigateToUnionQuestionGroupDetail = navigateToUnionQuestionGroupDetail,
            navigateToWebView = navigateToWebView,
            navigateToCustomizeArea = navigateToCustomizeArea,
        )
    }
    // The Unit key sends Appear on entering composition and not on recompositions; it is sent
    // again only if this content leaves composition and comes back.
    LaunchedEffect(Unit) { dispatch(Event.Appear) }

    // The call order here is the on-screen order. Each helper uses its own fixed key, so keys stay
    // unique and the list can follow a section as it appears or disappears between states.
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        latestQuizSection(state.latestQuizList, dispatch)
        recommendedSection(state.recommendDiseaseItems, dispatch)
        notificationSection(state.notificationLinks, state.inHouseBanner, dispatch)
        // The link section needs both links, so it is left out until they are loaded.
        state.notificationLinks?.let { links -> linkSection(links, dispatch) }
    }
    // The spinner is drawn after the list in the same parent, so it overlays the list rather than
    // replacing it.
    if (state.isLoading) {
        // The box fills the whole area and centres the indicator, so the spinner sits in the
        // middle of the screen whatever the list has scrolled to.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(64.dp),
                strokeWidth = 6.dp
            )
        }
    }
}

/**
 * All quiz rows are built inside one Column in a single item, so they are composed together rather
 * than one lazy item per quiz.
 */
private fun LazyListScope.latestQuizSection(
    latestQuizzes: List<QuizItem>,
    dispatch: (Event) -> Unit
) {
    // Returning before item() means an empty list adds no row and no "latestQuiz" key.
    if (latestQuizzes.isEmpty()) return
    item(key = "latestQuiz") {
        Column {
            SectionTitle(stringResource(R.string.quiz_top_latest_quiz_title))
            // The click handler is an AlraBexSectionCategoryAction built from dispatch, the quiz
            // and 1. It is passed where a () -> Unit is expected, so each row tap invokes it.
            latestQuizzes.forEach { latestQuiz ->
                LatestQuizItem(
                    item = latestQuiz,
                    onClick = AlraBexSectionCategoryAction(dispatch, latestQuiz, 1)
                )
            }
        }
    }
}

private fun LazyListScope.recommendedSection(
    diseaseItems: List<QuizDiseaseItem>,
    dispatch: (Event) -> Unit
) {
    // As with the latest quizzes, an empty list adds no item and no "recommended" key.
    if (diseaseItems.isEmpty()) return
    item(key = "recommended") {
        Column {
            SectionTitle(stringResource(R.string.quiz_top_recommended_title))
            Column(
                modifier = Modifier.padding(horizontal = 10.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // A disease that is not enabled is shown but cannot be tapped.
                diseaseItems.forEach { disease ->
                    Row(modifier = Modifier.fillMaxWidth()) {
                        // LinkBox is a RowScope extension, so each disease gets its own full-width
                        // Row. Inside it, weight(1f) on the only child gives the box the whole row
                        // width.
                        LinkBox(
                            text = disease.diseaseName,
                            enabled = disease.enabled,
                            onClick = { dispatch(Event.ClickDiseaseItem(disease.id)) }
                        )
                    }
                }
            }
            // This spacer sits inside the item, so the 25dp gap appears only when the recommended
            // section is shown.
            Spacer(modifier = Modifier.height(25.dp))
        }
    }
}

private fun LazyListScope.notificationSection(
    links: QuizNotificationLinks?,
    banner: InHouseBanner?,
    dispatch: (Event) -> Unit
) {
    // This value is null both when the links are not loaded yet and when they carry no trivia
    // text.
    val triviaLinkText = links?.triviaLinkText
    // The section is dropped when there is neither a trivia notice nor a banner.
    if (triviaLinkText == null && banner == null) return
    item(key = "notification") {
        Column(modifier = Modifier.fillMaxWidth()) {
            // The trivia text and the banner are optional independently. For example, a null text
            // with a banner gives an item that holds only the banner.
            triviaLinkText?.let { label ->
                Text(
                    text = label,
                    modifier = Modifier
                        .clickable { dispatch(Event.ClickToDoPlus) }
                        .padding(16.dp),
                    fontSize = 14.sp
                )
            }
            banner?.let {
                // Keyed on the banner, this sends AppearInHouseBanner once per distinct banner
                // while the item is composed. It runs again when the banner value changes, or when
                // the item is disposed after scrolling off screen and later composed again.
                LaunchedEffect(it) { dispatch(Event.AppearInHouseBanner(it)) }
                Box(modifier = Modifier.clickable { dispatch(Event.ClickInHouseBanner(it)) }) {
                    NetworkImage(it.onePointImageUrl, modifier = Modifier.fillMaxWidth())
                }
            }
        }
    }
}

private fun LazyListScope.linkSection(
    links: QuizNotificationLinks,
    dispatch: (Event) -> Unit
) {
    // This is called only when links is non-null, and it reads both recordLink and ruleLink.
    item(key = "link") {
        // LinkBox is a RowScope extension because it uses weight(1f), so the two boxes split the
        // row's width equally.
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Both boxes get weight(1f) from LinkBox. After the 10dp gap, each one therefore takes
            // half of what is left of the padded row width.
            LinkBox(text = links.recordLink.text, onClick = { dispatch(Event.ClickRecordLink) })
            LinkBox(text = links.ruleLink.text, onClick = { dispatch(Event.ClickRuleLink) })
        }
    }
}

@Composable
private fun SectionTitle(text: String) {
    // Start padding of 10dp matches the horizontal inset used for the quiz rows and the disease
    // boxes.
    Text(
        text = text,
        modifier = Modifier.padding(start = 10.dp, top = 16.dp, bottom = 4.dp),
        fontSize = 17.sp,
        fontWeight = FontWeight.Bold
    )
}

/**
 * The opt-in is needed for FlowRow, which is marked with ExperimentalLayoutApi in the Compose
 * version this file builds against.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LatestQuizItem(
    item: QuizItem,
    onClick: () -> Unit
) {
    // Only the daily quiz can be cleared; a cleared one opens its result.
    val cleared = item is QuizItem.DailyQuiz && item.cleared
    // The whole row, thumbnail included, is one click target; the padding after clickable keeps
    // the ripple covering the padded area.
    Row(
        modifier = Modifier
            .clickable { onClick() }
            .padding(start = 10.dp, top = 8.dp, bottom = 8.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight lets the text column take the width left after the 10dp spacer and the 100dp
        // thumbnail. A long title is therefore cut to two lines with an ellipsis instead of
        // pushing the image out.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = item.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            Spacer(modifier = Modifier.height(10.dp))
            // When the service name and the status label do not fit on one line, FlowRow wraps the
            // label onto a new line with an 8dp gap.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(
                    text = item.serviceName,
                    color = MaterialTheme.colors.secondaryColor,
                    fontSize = 12.sp,
                    lineHeight = 1.5.em
                )
                // The cleared check comes first, so a cleared daily quiz never shows points.
                // Otherwise a quiz worth 30 points, for example, shows the icon text with 30
                // formatted into the action point string resource.
                if (cleared) {
                    Text(
                        text = stringResource(R.string.quiz_top_latest_quiz_cleared),
                        color = MaterialTheme.colors.secondaryColor,
                        fontSize = 12.sp,
                        lineHeight = 1.5.em
                    )
                } else if (item.point.value == 0) {
                    // A zero action point value shows a plain text instead of a point icon with "0".
                    Text(
                        text = stringResource(R.string.quiz_top_latest_quiz_no_point),
                        color = MaterialTheme.colors.secondaryColor,
                        fontSize = 12.sp,
                        lineHeight = 1.5.em
                    )
                } else {
                    ActionPointIconText(
                        text = stringResource(R.string.quiz_top_latest_quiz_action_point, item.point.value),
                        color = MaterialTheme.colors.secondaryColor,
                        fontSize = 12.sp,
                        lineHeight = 1.5.em
                    )
                }
            }
        }
        Spacer(modifier = Modifier.width(10.dp))
        // The thumbnail slot has a fixed 100dp width, its height is capped at 74dp, and the image
        // is centred inside it.
        Box(
            modifier = Modifier
                .width(100.dp)
                .heightIn(min = 0.dp, max = 74.dp),
            contentAlignment = Alignment.Center
        ) {
            NetworkImage(
                item.thumbnailUri,
                modifier = Modifier.border(BorderStroke(0.5.dp, MaterialTheme.colors.customColor))
            )
        }
    }
    // The divider is emitted after the Row by this function itself, so every quiz row, the last
    // one included, ends with a line.
    Divider()
}

@Composable
fun RowScope.LinkBox(
    text: String,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // With enabled false, clickable ignores taps and shows no ripple. The border stays the same,
    // so the text colour below is the only visual difference.
    Box(
        modifier = Modifier
            .border(
                width = 1.dp,
                color = MaterialTheme.colors.customColor,
                shape = RoundedCornerShape(3.dp)
            )
            .clickable(enabled = enabled) { onClick() }
            .weight(1f),
        contentAlignment = Alignment.Center
    ) {
        // The text is drawn in the primary colour when the box is tappable and in the secondary
        // colour when it is disabled.
        Text(
            text = text,
            modifier = Modifier.padding(vertical = 12.dp),
            color = if (enabled) MaterialTheme.colors.primary else MaterialTheme.colors.secondaryColor,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.5.em
        )
    }
}
