/*
 * Hosts the Compose top screen inside a fragment by inflating a binding that holds a ComposeView
 * and setting its content under ComposeHost and AppTheme. Navigation and error display are passed
 * down as callbacks. Search and detail requests go through the injected UrlNavigator. Errors
 * become a snackbar anchored on the binding's root view.
 */
package com.m3.app.android.feature.fenvozo.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.m3.app.android.feature.common.ext.showErrorSnackbar
import com.m3.app.android.navigator.UrlNavigator
import app.binding.ComposeCoordinatorBinding
import host.ComposeHost
import javax.inject.Inject
import theme.AppTheme

class FenvoZoTopFragment : HiltFenvozoTopFragment() {
    @Inject lateinit var navigator: UrlNavigator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeCoordinatorBinding.inflate(inflater, container, false).apply {
        // Disposes the composition when the view tree's lifecycle is destroyed, so it follows the
        // fragment's view rather than the fragment itself.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            ComposeHost {
                AppTheme {
                    FenvoZoTopScreen(
                        navigateToSearch = { navigator.openSearch(requireActivity()) },
                        // A medicine's page opens in the in-app web screen.
                        navigateToDetail = { url -> navigator.openUrl(requireContext(), url) },
                        showError = { error, action -> showErrorSnackbar(root, error, action) },
                    )
                }
            }
        }
    }.root
}
