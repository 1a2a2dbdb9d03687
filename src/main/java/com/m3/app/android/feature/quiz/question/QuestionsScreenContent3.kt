/*
 * Shows the question text placeholder string as Material text, resolved from resources each time
 * it composes.
 */
package com.m3.app.android.feature.quiz.question

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R

public object QuestionsScreenContent3 {
  @Composable
  public operator fun invoke() {
    Text(text = stringResource(R.string.q_text_placeholder))
  }
}
