package com.m3.app.android.feature.quiz.top.past

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.quiz.model.QuizPastOrder
import com.m3.app.android.feature.common.compose.ext.onFinishScroll
import com.m3.app.android.feature.common.compose.ext.onReachLastItem
import com.m3.app.android.feature.quiz.R
import app.article.view.LazyItemTitle
import app.article.view.LoadingIndicator
import app.article.view.TitledSection
import modifier.possibleToRestore
import app.ui.ColoredDivider
import widget.PainterButtonGroupListItem

@Composable
fun PastCategoryContent(
    viewModel: PastCategoryViewModel = viewModel(),
    navigateToCustomizeArea: (PastCategoryViewModel.Event.ClickCustomizeArea) -> Unit,
    navigateToQuestion: (PastCategoryViewModel.Event.ClickQuestion) -> Unit,
) {
    val stateHolder = viewModel.state.collectAsStateWithLifecycle()
    // Remembered per view model so the lambda stays the same across recompositions.
    val onEvent: (PastCategoryViewModel.Event) -> Unit = remember(viewModel) { viewModel::onEvent }
    val state: PastCategoryViewModel.State = stateHolder.value
    val effects = viewModel.effects
    LaunchedEffect(effects) {
        observeEffects(effects, navigateToCustomizeArea, navigateToQuestion)
    }
    val listState = rememberLazyListState()
    // Seeded once from the hash of the category id; remember has no key, so a later categoryId
    // change does not reseed this value and only restoreListPosition can update it.
    val scrollPosition = remember {
        mutableIntStateOf(state.categoryId.hashCode())
    }
    // Fires ListEndReached when the last item becomes visible; paging depends on it, so the
    // trailing loading item must remain part of the list.
    listState.onReachLastItem(
        onLastItemReached = { onEvent(PastCategoryViewModel.Event.ListEndReached) }
    )
    // Reports the first visible index and its pixel offset once scrolling stops, giving the view
    // model the position it later restores.
    listState.onFinishScroll(
        onFinishScroll = {
            onEvent(
                PastCategoryViewModel.Event.ListScrollFinished(
                    listState.firstVisibleItemIndex,
                    listState.firstVisibleItemScrollOffset,
                )
            )
        }
    )
    // Keyed on categoryId, so switching category cancels any running restore and restarts it for
    // the new list; the same category across recompositions does not rerun it.
    LaunchedEffect(state.categoryId) {
        restoreListPosition(state, listState, scrollPosition)
    }
    // possibleToRestore receives the value held in scrollPosition and reports completion through
    // ListPositionRestored, so the view model can drop its restore state.
    LazyColumn(
        modifier = Modifier
            .possibleToRestore(
                lastPositionIndex = scrollPosition.value,
                onLastPositionIndexRestored = { onEvent(PastCategoryViewModel.Event.ListPositionRestored) }
            ),
        state = listState,
    ) {
        // Header, optional order row and section title come before the data rows, so list indices
        // passed in scroll events include these leading items.
        item(contentType = LazyItemContentType.HEADER) {
            LazyItemTitle(
                title = stringResource(R.string.quiz_top_past_header_past_questions_list)
            )
        }
        // When hidden, the order row is omitted, which shifts every later index down by one.
        if (state.orderSelectionVisible) {
            item(contentType = LazyItemContentType.SYSTEM_UI) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 8.dp),
                ) {
                    Row {
                        // Iterates every QuizPastOrder entry; the when below is exhaustive, so
                        // adding an entry will not compile until it gets a label.
                        for (order in QuizPastOrder.entries) {
                            PainterButtonGroupListItem(
                                icon = painterResource(R.drawable.ic_material_symbol_sort_24),
                                label = stringResource(
                                    when (order) {
                                        QuizPastOrder.ANSWER_DATE_ASC -> R.string.quiz_top_past_select_order_by_answer_date_asc
                                        QuizPastOrder.ANSWER_DATE_DESC -> R.string.quiz_top_past_select_order_by_answer_date_desc
                                        QuizPastOrder.UPDATE_DATE_DESC -> R.string.quiz_top_past_select_order_by_update_date_desc
                                    }
                                ),
                                selected = order == state.order,
                                onClick = { onEvent(PastCategoryViewModel.Event.SelectOrder(order)) },
                            )
                        }
                    }
                    ColoredDivider()
                }
            }
        }
        item(contentType = LazyItemContentType.CONDITION_DESCRIPTION) {
            TitledSection(
                title = state.headerTitle,
                modifier = Modifier
                    .padding(top = 16.dp, bottom = 4.dp),
            )
        }
        itemsIndexed(
            items = state.items,
            contentType = { _, item ->
                when (item) {
                    is PastCategoryViewModel.State.ListItem.CaItem -> LazyItemContentType.CUSTOM_AREA_ITEM
                    is PastCategoryViewModel.State.ListItem.PastItem -> LazyItemContentType.QUIZ_PAST_LIST_ITEM
                    // The restore padding gets its own content type so its slots are not reused
                    // for real list rows.
                    PastCategoryViewModel.State.ListItem.PositionRestorePadding -> LazyItemContentType.SPACER
                }
            },
            itemContent = { _, item ->
                when (item) {
                    is PastCategoryViewModel.State.ListItem.CaItem -> CustomizeAreaItem(
                        ca = item.ca,
                        onAppear = { onEvent(PastCategoryViewModel.Event.AppearCustomizeArea(item.ca)) },
                        onClick = { onEvent(PastCategoryViewModel.Event.ClickCustomizeArea(item.ca)) },
                    )
                    is PastCategoryViewModel.State.ListItem.PastItem -> QuizPastQuestionListItem(
                        question = item.question,
                        onClick = { onEvent(PastCategoryViewModel.Event.ClickQuestion(item.question.id)) },
                    )
                    // Placeholder row shown in place of content that is not loaded yet, so a
                    // restored index can point past the rows already present.
                    PastCategoryViewModel.State.ListItem.PositionRestorePadding -> LoadingIndicator()
                }
            }
        )
        // Loading row appended after the data while the next page is fetched.
        if (state.newItemsLoading) {
            item(contentType = LazyItemContentType.LOADING_BAR) {
                LoadingIndicator()
            }
        }
    }
    // Full-screen spinner drawn after the list, so it sits on top of it rather than replacing it.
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
