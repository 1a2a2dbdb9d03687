/*
 * Shows the explanation label string as Material text, looked up from resources at composition
 * time.
 */
package com.m3.app.android.feature.quiz.question

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R

public object QuestionsScreenContent12 {
  @Composable
  public operator fun invoke() {
    Text(text = stringResource(R.string.q_explanation_label))
  }
}
