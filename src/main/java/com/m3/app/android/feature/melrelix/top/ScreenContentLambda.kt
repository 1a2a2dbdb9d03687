package com.m3.app.android.feature.melrelix.top

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.m3.app.android.feature.enquete.top.TopScreenActionDispatcher
import com.m3.app.android.feature.m2plus.search.SearchLambdaWrapper
import app.binding.ComposeCoordinatorBinding

class ScreenContentLambda(
    private val fragment: MelreLixTopFragment,
    private val binding: ComposeCoordinatorBinding
) {
    @Composable
    fun Content() {
        // Keyed on the fragment so the dispatcher is rebuilt only when the fragment instance
        // changes, not on every recomposition.
        val onEvent = remember(fragment) {
            TopScreenActionDispatcher(26, fragment)
        }
        // Keyed on both fragment and binding; a new inflated binding yields a fresh handler.
        val onShowMessage = remember(fragment, binding) {
            SearchLambdaWrapper(fragment, 17, binding)
        }
        // The first argument is passed as null here.
        MelreLixTopScreen(
            null,
            onEvent,
            onShowMessage,
        )
    }
}
