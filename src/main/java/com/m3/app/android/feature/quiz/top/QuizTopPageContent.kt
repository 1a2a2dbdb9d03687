/*
 * Wraps the quiz top screen content in AppTheme and passes the fragment and search binding through
 * unchanged.
 */
package com.m3.app.android.feature.quiz.top

import androidx.compose.runtime.Composable
import app.binding.ComposeCoordinatorBinding
import theme.AppTheme

@Composable
fun QuizTopPageContent(
    fragment: QuizTopFragment,
    searchDependencies: ComposeCoordinatorBinding,
) {
    AppTheme {
        QuizTopScreenContent(
            fragment = fragment,
            searchDependencies = searchDependencies,
        )
    }
}
