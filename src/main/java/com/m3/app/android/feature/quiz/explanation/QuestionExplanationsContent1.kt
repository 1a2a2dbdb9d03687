/*
 * Shows the question explanations title as one Material text.
 */
package com.m3.app.android.feature.quiz.explanation

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R

public object QuestionExplanationsContent1 {
  @Composable
  public operator fun invoke() {
    // The string is resolved at composition, so the text follows the current locale.
    Text(text = stringResource(R.string.question_explanations_title))
  }
}
