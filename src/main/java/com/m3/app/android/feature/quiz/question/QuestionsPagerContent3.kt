/*
 * Returns pager page content that shows state.items at the given page index at full width, passing
 * onAction through; a page outside the bounds of items makes the indexing throw.
 */
package com.m3.app.android.feature.quiz.question

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

fun QuestionsPagerContent3(
    state: QuestionsViewModel.QuestionItems,
    onAction: (QuestionsViewModel.UiEvent) -> Unit,
): @Composable PagerScope.(page: Int) -> Unit = { page ->
    Box(modifier = Modifier.fillMaxWidth()) {
        QuestionItem(
            state.items[page],
            onAction,
        )
    }
}
