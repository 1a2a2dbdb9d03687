/*
 * Shows the trivia detail content for the current state, passes each user event to its handler on
 * the view model, and applies the inner padding it is given. Reading uiState.value inside the
 * composable makes this body recompose whenever the state changes.
 */
package com.m3.app.android.feature.trivia.detail

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

/**
 * Content of the trivia detail screen, laid out inside the given inner padding.
 */
class TriviaDetailScreenBody(
    private val viewModel: TriviaDetailViewModel,
    private val uiState: State<TriviaDetailState>,
) {

    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        detailContent(
            state = uiState.value,
            onAppearInHouseBanner = viewModel::onAppearInHouseBanner,
            onClickInHouseBanner = viewModel::onClickInHouseBanner,
            onClickAnswer = viewModel::onClickAnswerButton,
            onAppearExplanation = viewModel::onAppearExplanation,
            modifier = Modifier.padding(innerPadding),
        )
    }
}
