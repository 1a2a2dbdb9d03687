package com.m3.app.android.feature.valvaro.top

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.article.view.CategoryRow
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpEventAdapter

@Composable
fun TopScreenListContent(
    state: ValvaRoTopViewModel.State,
    onEvent: (ValvaRoTopViewModel.Event) -> Unit,
) {
    // Remembered against onEvent, so the adapter is rebuilt only when a different onEvent is
    // passed and otherwise kept across recompositions.
    val adaptLinkableEvent = remember(onEvent) { PremiumLpEventAdapter(9, onEvent) }
    // Category items go to the adapter, while the list content receives onEvent directly.
    CategoryRow(
        items = state.categoryControllerItems,
        onEvent = adaptLinkableEvent,
        content = {
            ValvaRoList(state = state, onEvent = onEvent)
        }
    )
}
