package com.m3.app.android.feature.quiz.top

import androidx.compose.runtime.Composable
import app.binding.ComposeCoordinatorBinding

@Composable
fun QuizTopScreenContent(
    fragment: QuizTopFragment,
    searchDependencies: ComposeCoordinatorBinding,
) {
    // The lambda captures searchDependencies so the fragment gets the binding to show the error
    // snackbar on, which QuizTopScreen itself never holds.
    QuizTopScreen(
        viewModel = fragment.viewModel,
        launchToDoPlusTrivia = fragment::launchToDoPlusTrivia,
        navigateToCustomizeArea = fragment::navigateToCustomizeArea,
        navigateToQuestion = fragment::navigateToQuestion,
        navigateToQuestionResults = fragment::navigateToQuestionResults,
        navigateToUnionQuestionGroupDetail = fragment::navigateToUnionQuestionGroupDetail,
        navigateToWebView = fragment::navigateToWebView,
        showError = { error, action ->
            fragment.showError(searchDependencies, error, action)
        },
    )
}
