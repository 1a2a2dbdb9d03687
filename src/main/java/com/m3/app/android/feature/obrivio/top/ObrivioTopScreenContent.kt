/*
 * Builds the callbacks the Obrivio top screen needs from its fragment and binding, then passes
 * them to ObrivioTopScreen.
 */
package com.m3.app.android.feature.obrivio.top

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.binding.ComposeCoordinatorBinding
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.feature.common.ext.showErrorSnackbar

@Composable
internal fun ObrivioTopScreenContent(
    fragment: ObrivioTopFragment,
    binding: ComposeCoordinatorBinding,
) {
    // Kind 0 selects the Obrivio branch of CategorySelectHandler. Keying on fragment keeps the
    // same handler across recompositions until the fragment changes.
    val onCategorySelect = remember(fragment) {
        CategorySelectHandler(kind = 0, fragment = fragment)
    }
    // Rebuilt when either the fragment or the binding changes; errors show as a snackbar on the
    // binding's root.
    val showError = remember(fragment, binding) {
        { error: AppException, action: ErrorSnackbarAction ->
            fragment.showErrorSnackbar(binding.root, error, action)
        }
    }
    ObrivioTopScreen(
        navigateToDetail = onCategorySelect,
        showError = showError,
    )
}
