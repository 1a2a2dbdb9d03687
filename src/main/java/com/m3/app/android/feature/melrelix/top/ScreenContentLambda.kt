package com.m3.app.android.feature.melrelix.top

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.binding.ComposeCoordinatorBinding
import com.m3.app.android.feature.common.ext.showErrorSnackbar

class ScreenContentLambda(
    private val fragment: MelreLixTopFragment,
    private val binding: ComposeCoordinatorBinding
) {
    @Composable
    fun Content() {
        // Keyed on the fragment so the handler is rebuilt only when the fragment instance
        // changes, not on every recomposition.
        val onEvent = remember(fragment) {
            fragment::navigateToDetail
        }
        // Keyed on both fragment and binding; a new inflated binding yields a fresh handler.
        val onShowMessage = remember(fragment, binding) {
            { error: com.m3.app.android.domain.common.AppException, action: com.m3.app.android.feature.common.ext.ErrorSnackbarAction ->
                fragment.showErrorSnackbar(binding.root, error, action)
            }
        }
        // The view model comes from the screen's default.
        MelreLixTopScreen(
            navigateToDetail = onEvent,
            showError = onShowMessage,
        )
    }
}
