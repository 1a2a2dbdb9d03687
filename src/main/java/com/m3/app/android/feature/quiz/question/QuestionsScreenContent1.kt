/*
 * Emits nothing, so calling it adds no UI to the composition.
 */
package com.m3.app.android.feature.quiz.question

import androidx.compose.runtime.Composable

public object QuestionsScreenContent1 {
  // Empty content slot.
  @Composable
  public operator fun invoke() {
  }
}
