/*
 * Connects M2PlusTopScreen's navigation and error callbacks to the fragment's injected navigators,
 * its external-app handler and the snackbar helper.
 */
package com.m3.app.android.feature.m2plus.top

import androidx.compose.runtime.Composable
import app.binding.ComposeCoordinatorBinding
import com.m3.app.android.feature.common.ext.showErrorSnackbar

class TopScreenContent(
    private val fragment: M2PlusTopFragment,
    private val binding: ComposeCoordinatorBinding,
) {

    @Composable
    fun Content() {
        // These lambdas read the fragment's fields and call requireContext only when invoked, so
        // they rely on the fragment still being attached at that time.
        M2PlusTopScreen(
            navigateToCustomizeArea = {
                fragment.navigator.openCustomizeArea(fragment.requireContext(), it)
            },
            navigateToExternalBrowser = { uri ->
                if (fragment.externalAppHandler.canOpen(uri)) {
                    fragment.externalAppHandler.open(uri)
                }
            },
            navigateToSearch = { fragment.navigationHelper.openSearch(fragment.requireContext()) },
            showError = { error, action ->
                // The snackbar is anchored on the screen's own root view.
                fragment.showErrorSnackbar(binding.root, error, action)
            },
        )
    }
}
