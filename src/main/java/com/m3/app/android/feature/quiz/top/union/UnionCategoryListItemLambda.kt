/*
 * Builds a lazy-list item body that shows the state's header title as a titled section, padded
 * 16dp above and 4dp below.
 */
package com.m3.app.android.feature.quiz.top.union

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.article.view.TitledSection

/**
 * uiState is captured when this is called, so a fresh lambda is needed for each new state.
 */
fun UnionCategoryListItemLambda(
    uiState: UnionCategoryViewModel.State
): @Composable LazyItemScope.() -> Unit = {
    TitledSection(
        uiState.headerTitle,
        Modifier.padding(top = 16.dp, bottom = 4.dp)
    )
}
