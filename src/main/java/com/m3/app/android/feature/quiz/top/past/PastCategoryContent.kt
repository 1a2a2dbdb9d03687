/*
 * Renders the past-questions tab of the quiz top as one lazy list driven by the view model's
 * state, sending each user action and visibility signal to dispatch as an Event. One-shot effects
 * from the view model become the two navigation callbacks. The composable sends Appear once,
 * starts the list at the stored position, and reports both scroll stops and reaching the final row
 * so the view model can save the position and load more. The order buttons, optional header, mixed
 * rows and trailing loading row all come from state, and a spinner shows while state.isLoading is
 * set.
 */
package com.m3.app.android.feature.quiz.top.past

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.article.view.LazyItemTitle
import app.article.view.LoadingIndicator
import app.article.view.TitledSection
import app.ui.section.CustomizeAreaItem
import com.m3.app.android.R
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.quiz.model.QuizPastOrder
import com.m3.app.android.domain.quiz.model.QuizQuestion
import com.m3.app.android.domain.quiz.model.QuizQuestionParameter
import com.m3.app.android.feature.common.compose.theme.secondaryColor
import com.m3.app.android.util.collectEvent
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

/**
 * The quiz top's past-questions category: the order buttons, the questions with customize areas
 * mixed in, and the next page loaded when the last row appears.
 */
@Composable
fun PastCategoryContent(
    viewModel: PastCategoryViewModel = viewModel(),
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToQuestion: (QuizQuestionParameter) -> Unit,
) {
    // Reading .value here makes this composable recompose on every new state, and collection
    // pauses while the lifecycle is below STARTED.
    val state = viewModel.state.collectAsStateWithLifecycle().value
    // Keyed on the view model, so the same function reference survives recomposition and the row
    // lambdas that capture it keep their identity.
    val onEvent: (PastCategoryViewModel.Event) -> Unit = remember(viewModel) { viewModel::dispatch }
    val effects = viewModel.effects
    // Keyed on the effects flow, so collection restarts only if the view model exposes a different
    // flow. Navigation happens only through these effects.
    LaunchedEffect(effects) {
        effects.collectEvent { effect ->
            when (effect) {
                is PastCategoryViewModel.Effect.ShowCustomizeArea -> navigateToCustomizeArea(effect.ca)
                is PastCategoryViewModel.Effect.ShowQuestion -> navigateToQuestion(effect.parameter)
            }
        }
    }
    // A Unit key runs this once each time the content enters composition, not on recomposition, so
    // returning to the tab sends Appear again.
    LaunchedEffect(Unit) { onEvent(PastCategoryViewModel.Event.Appear) }
    // The list starts at the position the view model kept from the last scroll.
    val listState = rememberLazyListState(state.listPosition.first, state.listPosition.second)
    ObserveListEnd(listState) { onEvent(PastCategoryViewModel.Event.AppearLastListItem) }
    // Reports the first visible index and its pixel offset once scrolling stops, giving the view
    // model the position it restores on the next Appear.
    LaunchedEffect(listState) {
        // snapshotFlow skips repeated equal values and also emits the starting false. ScrollList
        // is therefore sent once on launch with the restored position, then once after each scroll
        // ends.
        snapshotFlow { listState.isScrollInProgress }
            .filter { !it }
            .collect {
                onEvent(
                    PastCategoryViewModel.Event.ScrollList(
                        listState.firstVisibleItemIndex,
                        listState.firstVisibleItemScrollOffset,
                    )
                )
            }
    }
    // Rows run in this order: title, order row, optional header, state items, optional loader.
    // Stored indices count all of them, so with a header the first state item is index 3.
    LazyColumn(state = listState) {
        item {
            LazyItemTitle(
                title = stringResource(R.string.quiz_top_past_header_past_questions_list)
            )
        }
        item {
            Row(
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The when is exhaustive, so adding an order will not compile until it gets a
                // label.
                for (order in QuizPastOrder.entries) {
                    Text(
                        text = stringResource(
                            when (order) {
                                QuizPastOrder.ANSWER_DATE_ASC -> R.string.quiz_top_past_select_order_by_answer_date_asc
                                QuizPastOrder.ANSWER_DATE_DESC -> R.string.quiz_top_past_select_order_by_answer_date_desc
                                QuizPastOrder.UPDATE_DATE_DESC -> R.string.quiz_top_past_select_order_by_update_date_desc
                            }
                        ),
                        modifier = Modifier
                            .clickable { onEvent(PastCategoryViewModel.Event.ClickOrder(order)) }
                            .padding(4.dp),
                        color = if (order == state.order) MaterialTheme.colors.primary else MaterialTheme.colors.secondaryColor,
                        fontSize = 13.sp,
                        fontWeight = if (order == state.order) FontWeight.Bold else FontWeight.Normal,
                    )
                }
            }
            Divider()
        }
        // When headerTitle is null the header row is left out, which shifts every later index down
        // by one.
        state.headerTitle?.let { headerTitle ->
            item {
                TitledSection(
                    title = headerTitle,
                    modifier = Modifier.padding(top = 16.dp, bottom = 4.dp),
                )
            }
        }
        // No key is given, so rows are tracked by their position in listItems.
        itemsIndexed(items = state.listItems) { _, item ->
            when (item) {
                is PastCategoryViewModel.State.ListItem.Ca -> CustomizeAreaItem(
                    customizeArea = item.ca,
                    onAppearItem = { onEvent(PastCategoryViewModel.Event.AppearCustomizeArea(it)) },
                    onClickItem = { onEvent(PastCategoryViewModel.Event.ClickCustomizeArea(it)) },
                )
                is PastCategoryViewModel.State.ListItem.PastItem -> QuizPastQuestionListItem(
                    question = item.question,
                    onClick = { onEvent(PastCategoryViewModel.Event.ClickQuestion(item.question.id)) },
                )
            }
        }
        // While this row is shown it is the last row, so the end check in ObserveListEnd is
        // measured against it.
        if (state.isAdditionalLoading) {
            item { LoadingIndicator() }
        }
    }
    // This is emitted as a sibling after the list, so the list stays composed while the spinner
    // shows.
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

/** Calls [onLastItem] each time the list's last row comes into view. */
@Composable
private fun ObserveListEnd(listState: LazyListState, onLastItem: () -> Unit) {
    LaunchedEffect(listState) {
        snapshotFlow {
            val info = listState.layoutInfo
            // This is true only when the last visible row is the final row; an empty list gives
            // false. For example, with 10 rows it is true once index 9 is visible.
            info.totalItemsCount > 0 && info.visibleItemsInfo.lastOrNull()?.index == info.totalItemsCount - 1
        }
            .distinctUntilChanged()
            .filter { it }
            .collect { onLastItem() }
    }
}

/**
 * Draws one tappable question row: the bold title clipped to two lines, an optional diseases line,
 * and a divider.
 */
@Composable
private fun QuizPastQuestionListItem(
    question: QuizQuestion,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 10.dp, vertical = 8.dp)
    ) {
        Text(text = question.title, fontSize = 15.sp, fontWeight = FontWeight.Bold, maxLines = 2)
        // The diseases the question is about, joined as one line under the title.
        if (question.diseases.isNotEmpty()) {
            Text(
                text = question.diseases.joinToString(separator = " / "),
                color = MaterialTheme.colors.secondaryColor,
                fontSize = 12.sp,
            )
        }
    }
    // The divider sits outside the Column, so it is not part of the padded, clickable area.
    Divider()
}
