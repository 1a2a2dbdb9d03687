/*
 * Draws the questions screen from the view model's state. QuestionsScreen collects the state and
 * the one-off effects, QuestionPager shows one scrolling page per question, and QuestionItem shows
 * each question's choices. Page changes flow back as UiEvent.ChangePage and choice taps flow back
 * as Action.SelectChoice, so the view model's state is the source of the selection and the current
 * index shown here.
 */
@file:JvmName("QuestionsScreenKt")

package com.m3.app.android.feature.quiz.question

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.quiz.result.QuizQuestionItem
import com.m3.app.android.feature.quiz.common.ChoiceList

/**
 * The questions screen: the bar with back and answer buttons over the pager of questions and the
 * dialogs of [QuestionsContent2]. The effects go to the given callbacks.
 */
@Composable
fun QuestionsScreen(
    viewModel: QuestionsViewModel,
    onNavigateBack: () -> Unit,
    onEffect: (QuestionsViewModel.Effect) -> Unit,
) {
    // Recomposes on every state update, and everything below reads this one snapshot.
    val state by viewModel.uiState.collectAsState()
    // Keyed on the view model, so collection starts once per instance and recomposition does not
    // restart it; each effect taken from the channel reaches onEffect once.
    LaunchedEffect(viewModel) {
        viewModel.effects.collect { onEffect(it) }
    }
    Scaffold(
        topBar = QuestionsTopBar(onNavigateBack = onNavigateBack, onAction = viewModel::onEvent),
        content = QuestionsContent2(
            state = state,
            onAction = viewModel::onEvent,
            onSelect = viewModel::dispatch,
        ),
    )
}

/**
 * One page per question under the question number row; the page shown is reported back as the
 * current index.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun QuestionPager(
    state: QuestionsViewModel.QuestionItems,
    onAction: (QuestionsViewModel.UiEvent) -> Unit,
    onSelect: (QuestionsViewModel.Action) -> Unit,
) {
    // initialPage is read only when the pager state is first created. The page count is a lambda,
    // so it follows the list when the questions arrive after loading.
    val pagerState = rememberPagerState(initialPage = state.currentIndex) { state.questions.size }
    LaunchedEffect(pagerState) {
        // snapshotFlow emits the current page now and on every change, so the view model's
        // currentIndex tracks both swipes and taps in the number row.
        snapshotFlow { pagerState.currentPage }.collect { onAction(QuestionsViewModel.UiEvent.ChangePage(it)) }
    }
    Column(modifier = Modifier.fillMaxSize()) {
        QuizNumberPager(state = pagerState, pageCount = state.questions.size)
        // A page index past the end of the list draws nothing instead of failing.
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            val item = state.questions.getOrNull(page) ?: return@HorizontalPager
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Pages are zero-based and labels are one-based, so page 0 shows Q1.
                Text(text = "Q${page + 1}", style = MaterialTheme.typography.h6, fontWeight = FontWeight.Bold)
                QuestionItem(item, onSelect)
            }
        }
    }
}

/** A question's title, its text and its choices; a tap on a choice picks it. */
@Composable
fun QuestionItem(
    item: QuizQuestionItem,
    onAction: (QuestionsViewModel.Action) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(text = item.question.title, fontWeight = FontWeight.Bold)
        Text(text = item.question.body)
        // The choice id is unwrapped to its Int value here and wrapped again by the view model;
        // the question id picks which item's selection changes.
        ChoiceList(
            choices = item.question.answerOptions,
            id = item.selectedChoiceId,
            onClick = { choiceId -> onAction(QuestionsViewModel.Action.SelectChoice(item.question.id, choiceId.value)) },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
