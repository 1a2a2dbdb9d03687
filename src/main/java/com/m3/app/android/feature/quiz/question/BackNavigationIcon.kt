/*
 * Returns a composable icon button whose every tap calls onBackClick, showing the shared icon
 * content.
 */
package com.m3.app.android.feature.quiz.question

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

fun BackNavigationIcon(
    onBackClick: () -> Unit,
): @Composable () -> Unit = {
    IconButton(
        onClick = { onBackClick() },
        content = QuestionComposables.iconContent,
    )
}
