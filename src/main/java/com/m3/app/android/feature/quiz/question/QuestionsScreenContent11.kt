/*
 * Shows the category placeholder string as Material text, and with no receiver it can be called
 * from any composable.
 */
package com.m3.app.android.feature.quiz.question

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R

public object QuestionsScreenContent11 {
  @Composable
  public operator fun invoke() {
    Text(text = stringResource(R.string.q_category_placeholder))
  }
}
