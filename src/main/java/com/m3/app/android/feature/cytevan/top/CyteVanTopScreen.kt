/*
 * Connects the top view model to its composables. It collects state with lifecycle awareness,
 * wraps dispatch in a stable callback and collects one-off effects. It also registers the model as
 * an observer of the host lifecycle and owns the list scroll state, reporting the position when a
 * scroll ends and resetting to the top when the category changes.
 */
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
import android.net.Uri
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction

@Composable
fun CyteVanTopScreen(
    model: CyteVanTopViewModel = viewModel(),
    navigateToWebView: (uri: Uri) -> Unit,
    showError: (error: AppException, action: ErrorSnackbarAction?) -> Unit,
) {
    val state by model.state.collectAsStateWithLifecycle()
    // Remembering the lambda keyed on the model gives children the same instance across
    // recompositions, and a new one only for a different model.
    val onEvent = remember(model) { { event: CyteVanTopViewModel.UiEvent -> model.dispatch(event) } }
    val effectFlow = model.effects

    // Keyed on the flow, so collection restarts only if the model exposes a different flow.
    LaunchedEffect(effectFlow) {
        // Each effect not yet handled is shown once; an error's retry reloads the contents.
        ShowEffectsCoroutine(effectFlow, showError, navigateToWebView, onEvent)()
    }

    // The view model follows the lifecycle of the hosting screen.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(model)
        // Removing the observer stops the model getting callbacks after the screen leaves
        // composition or the lifecycle owner changes.
        onDispose { lifecycle.removeObserver(model) }
    }

    val listState = rememberLazyListState()
    if (listState.isScrollInProgress) {
        // Reports the position once the current scroll gesture has ended.
        DisposableEffect(Unit) {
            // When isScrollInProgress turns false, this branch leaves composition and the effect
            // is disposed. For example, a scroll stopping at item 3, offset 40, sends
            // ScrollList(3, 40). Leaving the screen mid-scroll also reports.
            onDispose {
                onEvent(CyteVanTopViewModel.UiEvent.ScrollList(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset))
            }
        }
    }

    // This also runs on first composition, and again each time the category id changes, so a new
    // category starts at item 0.
    LaunchedEffect(state.selectedCategory.categoryId) {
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
