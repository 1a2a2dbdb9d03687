/*
 * Shows the localized previous label as text, and the RowScope receiver limits calls to Row-scoped
 * content such as button bodies.
 */
package com.m3.app.android.feature.quiz.question

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R

public object QuestionsScreenContent13 {
  @Composable
  public operator fun RowScope.invoke() {
    Text(text = stringResource(R.string.previous))
  }
}
