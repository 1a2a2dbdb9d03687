package com.m3.app.android.feature.quiz.top

import androidx.compose.runtime.Composable
import app.binding.ComposeCoordinatorBinding

@Composable
fun QuizTopScreenContent(
    fragment: QuizTopFragment,
    searchDependencies: ComposeCoordinatorBinding,
) {
    // The lambda captures searchDependencies so the fragment gets the binding with every
    // coordinator action, which QuizTopScreen itself never holds.
    QuizTopScreen(
        viewModel = fragment.viewModel,
        onReload = fragment::onReload,
        onQuestionSelected = fragment::onQuestionSelected,
        onResultSelected = fragment::onResultSelected,
        onUnionGroupSelected = fragment::onUnionGroupSelected,
        onUriClick = fragment::onUriClick,
        onCustomizeAreaSelected = fragment::onCustomizeAreaSelected,
        onCoordinatorAction = { action, payload ->
            fragment.onCoordinatorAction(searchDependencies, action, payload)
        },
    )
}
