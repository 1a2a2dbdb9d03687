/*
 * Draws a filled back-arrow icon whose accessibility description comes from a localized string
 * resource.
 */
package com.m3.app.android.feature.quiz.explanation

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R

public object QuestionExplanationsContent2 {
  @Composable
  public operator fun invoke() {
    Icon(
      imageVector = Icons.Filled.ArrowBack,
      contentDescription = stringResource(R.string.back),
    )
  }
}
