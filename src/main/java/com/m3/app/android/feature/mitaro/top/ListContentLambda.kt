/*
 * Renders a category row from the state's category controller items, with the screen list as its
 * content. The same state, event handler and callbacks are handed down to ScreenContentLambda.
 */
package com.m3.app.android.feature.mitaro.top

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.api.config.ApiConfig
import app.article.view.CategoryRow
import com.m3.app.android.feature.valvaro.testpremiumlp.FunctionAdapter

class ListContentLambda(
    val state: MitaRoTopViewModel.State,
    val onEvent: (MitaRoTopViewModel.Action) -> Unit,
    val callbacks: ApiConfig,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        CategoryRow(
            items = state.categoryControllerItems,
            onEvent = remember(onEvent) {
                FunctionAdapter(6, onEvent)
            },
            content = ScreenContentLambda(
                state = state,
                onEvent = onEvent,
                callbacks = callbacks,
            ),
        )
    }
}
