package com.m3.app.android.feature.valrevex.top

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.m3.app.android.feature.valrevex.top.ValreVexTopViewModel.UiEvent
import com.m3.app.android.feature.valrevex.top.ValreVexTopViewModel.UiState
import app.article.view.CategoryRow
import handlers.EventForwarder

/**
 * Wraps the list in a category row; selection events and list events both go to the same onEvent.
 */
class TopScreenCategoryContent(
    private val state: UiState,
    private val onEvent: (UiEvent) -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        CategoryRow(
            categories = state.categories,
            onSelected = remember(onEvent) { EventForwarder(6, onEvent) },
            content = {
                ValreVexList(
                    state = state,
                    onEvent = onEvent,
                )
            }
        )
    }
}
