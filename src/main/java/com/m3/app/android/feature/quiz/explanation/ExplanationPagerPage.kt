/*
 * Renders one pager page: it picks the explanation item for the page index from the view-model
 * state and lays it out in a vertically scrolling column between two 16 dp gaps. Link and like
 * taps become view-model events.
 */
package com.m3.app.android.feature.quiz.explanation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.m3.app.android.feature.quiz.common.QuizExplanation

@Composable
internal fun PagerScope.ExplanationPagerPage(
    page: Int,
    uiState: QuestionExplanationsViewModel.State,
    onEvent: (QuestionExplanationsViewModel.Event) -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // The page index must lie within items, or the list lookup throws.
        val item = uiState.items[page]

        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            Spacer(modifier = Modifier.height(16.dp))

            QuizExplanation(
                item.quizResultCategory,
                item.selectedAnswerChoice,
                item.correctAnswerChoice,
                item.correctRate ?: 0.0,
                item.body,
                item.explanation,
                !item.canReport,
                item.likeCount,
                { QuizExplanationItemContent(item) },
                { onEvent(QuestionExplanationsViewModel.Event.ClickLink(it)) },
                { onEvent(QuestionExplanationsViewModel.Event.ClickLike(item.questionId)) },
            )

            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
