package com.m3.app.android.feature.quiz.unionresult

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Scaffold content: lays out the result screen inside the scaffold's inner padding.
internal fun unionQuestionGroupResultScaffoldContent(
    uiState: UnionQuestionGroupResultViewModel.State,
    onItemClick: (UnionQuestionGroupResultViewModel.UiEvent) -> Unit,
): @Composable (PaddingValues) -> Unit = { innerPadding ->
    UnionQuestionGroupResultContent(
        state = uiState,
        dispatch = onItemClick,
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues = innerPadding),
    )
}
