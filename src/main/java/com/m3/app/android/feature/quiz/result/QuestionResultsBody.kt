/*
 * Lays out the question-results content to fill its parent, inset by the padding the caller passes
 * in.
 */
package com.m3.app.android.feature.quiz.result

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun QuestionResultsBody(
  state: QuestionResultsViewModel.State,
  onEvent: (QuestionResultsViewModel.Event) -> Unit,
  innerPadding: PaddingValues
) {
  // Padding comes after fillMaxSize, so the content is inset inside the full area.
  QuestionResultsContent(state, onEvent, Modifier.fillMaxSize().padding(innerPadding))
}
