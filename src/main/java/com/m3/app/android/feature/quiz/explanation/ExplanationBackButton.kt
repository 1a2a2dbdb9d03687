/*
 * Draws a clickable back-arrow icon, taken from ExplanationComposables, that runs the caller's
 * onBackClick when tapped.
 */
package com.m3.app.android.feature.quiz.explanation

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun ExplanationBackButton(onBackClick: () -> Unit) {
    IconButton(
        onClick = onBackClick,
        content = ExplanationComposables.EXPLANATION_ICON,
    )
}
