/*
 * Builds the quiz top app bar as a composable lambda, with an empty title, a back icon that calls
 * onNavigateBack, and the TopBarActions button, colored from the theme.
 */
package com.m3.app.android.feature.quiz.question

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import app.theme2.AppTheme

/**
 * Theme colors are read when the lambda composes, and the insets cover only the top edge of the
 * status bar.
 */
fun QuestionsTopBar(
    onNavigateBack: () -> Unit,
    onAction: (QuestionsViewModel.UiEvent) -> Unit,
): @Composable () -> Unit = {
    TopAppBar(
        title = QuestionComposables.emptyContent,
        windowInsets = WindowInsets.statusBars.only(WindowInsetsSides.Top),
        navigationIcon = BackNavigationIcon(onBackClick = onNavigateBack),
        actions = TopBarActions(onAction = onAction),
        backgroundColor = AppTheme.LocalColors.current.background,
        contentColor = AppTheme.LocalColors.current.textPrimary,
    )
}
