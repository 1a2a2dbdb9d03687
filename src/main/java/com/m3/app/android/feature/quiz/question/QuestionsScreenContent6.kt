/*
 * Shows the explanation placeholder string, a resource distinct from the explanation label used by
 * QuestionsScreenContent12.
 */
package com.m3.app.android.feature.quiz.question

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R

public object QuestionsScreenContent6 {
  @Composable
  public operator fun invoke() {
    Text(text = stringResource(R.string.q_explanation_placeholder))
  }
}
