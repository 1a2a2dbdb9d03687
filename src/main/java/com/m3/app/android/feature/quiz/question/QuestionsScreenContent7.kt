/*
 * Draws a filled back-arrow icon, the same output as QuestionExplanationsContent2.
 */
package com.m3.app.android.feature.quiz.question

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R

public object QuestionsScreenContent7 {
  @Composable
  public operator fun invoke() {
    // No tint is passed, so the icon takes the default content color.
    Icon(
      imageVector = Icons.Filled.ArrowBack,
      contentDescription = stringResource(R.string.back),
    )
  }
}
