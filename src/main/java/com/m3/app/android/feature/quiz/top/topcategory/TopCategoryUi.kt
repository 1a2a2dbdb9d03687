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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import com.m3.app.android.R
import component.AppText
import component.UriImage
import extension.withCallback
import theme.borderColor
import theme.subTextColor
import theme.subscriptionColor

/**
 * FlowRow needs the ExperimentalLayoutApi opt-in.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun TopCategoryItem(
    title: String,
    subtitle: String,
    description: String,
    imageUri: Uri,
    isSelected: Boolean,
    isEnabled: Boolean,
    isVisible: Boolean,
    onClick: () -> Unit,
) {
    // The whole row, image included, is one click target, and the divider drawn after the row is
    // outside it.
    Row(modifier = Modifier
        .clickable { onClick() }
        .padding(start = 10.dp, top = 8.dp, bottom = 8.dp)
        .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically) {
        // Weight 1 lets the text column take the width left after the fixed 10 dp spacer and 100
        // dp image box, so long titles wrap or ellipsize instead of pushing the image off screen.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            // Titles are capped at two lines with an ellipsis, so a card's title is at most 2 × 16
            // sp × 1.25 = 40 sp tall.
            Text(
                text = title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(Modifier.height(10.dp))
            // FlowRow wraps the subtitle, status and action text onto new lines when they don't
            // fit, keeping 8 dp between them both across and down.
            FlowRow(
                modifier = Modifier.padding(0.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(
                    text = subtitle,
                    color = MaterialTheme.colors.subTextColor,
                    fontSize = 12.sp,
                    lineHeight = 1.em
                )

                // Status: subscription-only when not enabled, otherwise solved / unanswered
                if (!isEnabled) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.card_ic_crown),
                            contentDescription = null,
                            modifier = Modifier.size(12.dp),
                            tint = MaterialTheme.colors.subscriptionColor,
                        )
                        Text(
                            text = stringResource(id = R.string.questionList_filter_subscription),
                            color = MaterialTheme.colors.subscriptionColor,
                            fontSize = 12.sp,
                            lineHeight = 1.em
                        )
                    }
                } else if (isSelected) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.card_ic_checkcircle),
                            contentDescription = null,
                            modifier = Modifier.size(width = 11.dp, height = 9.dp),
                            tint = MaterialTheme.colors.subTextColor,
                        )
                        Text(
                            text = stringResource(id = R.string.questionList_status_solved),
                            color = MaterialTheme.colors.subTextColor,
                            fontSize = 12.sp,
                            lineHeight = 1.em
                        )
                    }
                } else {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.card_ic_checkcircle),
                            contentDescription = null,
                            modifier = Modifier.size(width = 11.dp, height = 9.dp),
                            tint = MaterialTheme.colors.subTextColor,
                        )
                        Text(
                            text = stringResource(id = R.string.questionList_status_unanswered),
                            color = MaterialTheme.colors.subTextColor,
                            fontSize = 12.sp,
                            lineHeight = 1.em
                        )
                    }
                }

                // A disabled item shows its description in place of the expand or collapse action
                // text, since it cannot be opened.
                if (!isEnabled) {
                    AppText(
                        text = description,
                        color = MaterialTheme.colors.subTextColor,
                        fontSize = 12.sp,
                        lineHeight = 1.em
                    )
                } else {
                    // isVisible picks the label: when true the action reads collapse, otherwise it
                    // reads other.
                    if (isVisible) {
                        Text(
                            text = stringResource(id = R.string.common_action_collapse),
                            color = MaterialTheme.colors.subTextColor,
                            fontSize = 12.sp,
                            lineHeight = 1.em
                        )
                    } else {
                        Text(
                            text = stringResource(id = R.string.common_action_other),
                            color = MaterialTheme.colors.subTextColor,
                            fontSize = 12.sp,
                            lineHeight = 1.em
                        )
                    }
                }

            }
        }
        Spacer(modifier = Modifier.width(10.dp))
        // The image box is a fixed 100 dp wide and at most 74 dp tall, so every row keeps the same
        // image width whatever the image's size.
        Box(
            modifier = Modifier
                .width(100.dp)
                .heightIn(min = 0.dp, max = 74.dp),
            contentAlignment = Alignment.Center
        ) {
            UriImage(
                imageUri,
                Modifier.border(BorderStroke(0.5.dp, MaterialTheme.colors.borderColor)),
            )
        }
    }
    Divider()
}

/**
 * Defined on RowScope because weight(1f) needs a Row, so sibling ActionText calls split the row's
 * width equally.
 */
@Composable
private fun RowScope.ActionText(
    title: String,
    onClick: () -> Unit,
) {
    // The border is applied before clickable, so the rounded outline is drawn even where the click
    // ripple is not.
    Box(
        modifier = Modifier
            .border(1.dp, MaterialTheme.colors.borderColor, RoundedCornerShape(3.dp))
            .clickable { onClick() }
            .weight(1f),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(vertical = 12.dp),
            color = colorResource(id = 2131034911),
            fontWeight = FontWeight.SemiBold,
            fontSize = 15.sp,
            lineHeight = 1.em,
        )
    }

}

@Composable
fun TopCategoryContent(
    model : TopCategoryViewModel = viewModel(),
    launchToDoPlusTrivia: () -> Unit,
    navigateToQuestion: (String) -> Unit,
    navigateToQuestionResults: (String) -> Unit,
    navigateToUnionQuestionGroupDetail: (String) -> Unit,
    navigateToWebView: (String) -> Unit,
    navigateToCustomizeArea: (String) -> Unit,
) {
    // Collecting with lifecycle stops updates while the screen is below STARTED, so the list shows
    // the last state it received until the screen resumes.
    val state = model.state.collectAsStateWithLifecycle().value

    val onEvent: (TopCategoryEvent) -> Unit = model::handleEvent

    val uiEvents = model.uiEvents
    // Keyed on the flow instance, so collection restarts only if the view model exposes a
    // different flow; each one-off event is handled once here and mapped to the matching
    // navigation callback.
    LaunchedEffect(key1 = uiEvents) {
        uiEvents.collect { uiEvent ->
            when (uiEvent) {
                TopCategoryUiEvent.NavigateToDoPlusUnlock -> launchToDoPlusTrivia()
                is TopCategoryUiEvent.NavigateToQuestion -> navigateToQuestion(uiEvent.questionId)
                is TopCategoryUiEvent.NavigateToQuestionResults -> navigateToQuestionResults(uiEvent.questionId)
                is TopCategoryUiEvent.NavigateToUnionQuestionGroupDetail -> navigateToUnionQuestionGroupDetail(uiEvent.groupId)
                is TopCategoryUiEvent.NavigateToWebView -> navigateToWebView(uiEvent.url)
                is TopCategoryUiEvent.NavigateToCustomizeArea -> navigateToCustomizeArea(uiEvent.areaId)
            }
        }
    }
    // A refresh event is sent through withCallback on this modifier, and fillMaxSize lets the list
    // take the whole content area.
    LazyColumn(modifier = Modifier.withCallback { onEvent(TopCategoryEvent.OnRefresh) }.fillMaxSize()) {
        // Items are keyed by categoryDetail.id, so two items sharing an id make LazyColumn throw;
        // the key also keeps each row's state tied to its category when the list is reordered or
        // refreshed.
        items(items = state.items, key = { it.categoryDetail.id }) { item ->
            TopCategoryItem(
                title = item.title,
                subtitle = item.subtitle,
                description = item.description,
                imageUri = item.imageUri,
                isSelected = item.isSelected,
                isEnabled = item.isEnabled,
                isVisible = item.isVisible,
                onClick = { onEvent(TopCategoryEvent.OnClickCategory(item.categoryDetail)) },
            )
        }
    }
}
