/*
 * Exposes the explanation title text and back-arrow icon lambdas through one shared object.
 */
package com.m3.app.android.feature.quiz.explanation

import androidx.compose.runtime.Composable

internal object ExplanationComposables {

    val EXPLANATION_TEXT: @Composable () -> Unit = ExplanationTextComposable

    val EXPLANATION_ICON: @Composable () -> Unit = ExplanationIconComposable

}
