/*
 * Shows the category placeholder string as plain Material text, the same output as
 * QuestionsScreenContent2.
 */
package com.m3.app.android.feature.quiz.question

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R

public object QuestionsScreenContent5 {
  @Composable
  public operator fun invoke() {
    Text(text = stringResource(R.string.q_category_placeholder))
  }
}
