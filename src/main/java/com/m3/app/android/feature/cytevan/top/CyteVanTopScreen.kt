package com.m3.app.android.feature.cytevan.top

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
fun CyteVanTopScreen(
    model: CyteVanTopViewModel = viewModel(),
    navigateToWebView: (url: String) -> Unit,
    showError: (message: String, retry: () -> Unit) -> Unit,
) {
    val state by model.state.collectAsStateWithLifecycle()
    // Remembered per model so children get a stable lambda and do not recompose needlessly.
    val onEvent = remember(model) { { event: CyteVanTopViewModel.UiEvent -> model.onEvent(event) } }
    val effectFlow = model.effects

    LaunchedEffect(effectFlow) {
        effectFlow.collect { effect ->
            when (effect) {
                is CyteVanTopViewModel.Effect.NavigateToWebView -> navigateToWebView(effect.url)
                is CyteVanTopViewModel.Effect.ShowError -> showError(effect.message) {
                    // Retrying an error reloads the whole screen through the same refresh path as
                    // pull-to-refresh.
                    onEvent(CyteVanTopViewModel.UiEvent.RequestRefresh)
                }
            }
        }
    }

    // The view model follows the lifecycle of the hosting screen.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Re-registers when the lifecycle owner changes and removes the observer on dispose to avoid
    // leaking it.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(model)
        onDispose { lifecycle.removeObserver(model) }
    }

    val listState = rememberLazyListState()
    // The effect enters composition when a scroll starts and is disposed when it stops, and
    // disposal sends the final first visible index.
    if (listState.isScrollInProgress) {
        // Reports the position once the current scroll gesture has ended.
        DisposableEffect(Unit) {
            onDispose {
                onEvent(CyteVanTopViewModel.UiEvent.ScrollEnd(listState.firstVisibleItemIndex))
            }
        }
    }

    // Keyed on the category id, so switching categories resets the list to the top, but a refresh
    // of the same category does not.
    LaunchedEffect(state.selectedCategory.id) {
        listState.scrollToItem(0)
    }

    Surface {
        CyteVanTopScaffold(
            state = state,
            onEvent = onEvent,
            listState = listState,
        )
    }
}
