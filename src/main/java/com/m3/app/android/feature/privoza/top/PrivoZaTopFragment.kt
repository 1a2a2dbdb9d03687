/*
 * Hosts the top screen in a fragment. It inflates a binding and sets the binding's Compose view to
 * show PrivoZaTopScreen inside ComposeHost and AppTheme. The screen's navigation and error
 * callbacks are wired to the injected navigator, a PrivoZaTopCallback and a snackbar on the
 * binding root. Hilt fills the lateinit fields before onCreateView runs.
 */
package com.m3.app.android.feature.privoza.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.binding.ComposeCoordinatorBinding
import com.m3.app.android.feature.common.ext.showErrorSnackbar
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.android.navigator.ReservedNavigatorOne
import host.ComposeHost
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import theme.AppTheme

@AndroidEntryPoint
class PrivoZaTopFragment: BaseHiltFragment() {
    @Inject
    lateinit var tabNavigator: ReservedNavigatorOne

    @Inject
    lateinit var navigator: DeepLinkNavigatorImpl
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ComposeCoordinatorBinding.inflate(inflater, container, false)
        // Disposes the composition when the fragment's view lifecycle is destroyed rather than
        // when the view detaches.
        binding.composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        // Created once per view outside setContent, so every recomposition hands the screen the
        // same instance.
        val navigateToDetail = PrivoZaTopCallback(this)
        binding.composeView.setContent {
            ComposeHost {
                AppTheme {
                    PrivoZaTopScreen(
                        navigateToCustomizeArea = { navigator.openCustomizeArea(requireContext(), it) },
                        navigateToDetail = navigateToDetail,
                        showError = { error, action -> showErrorSnackbar(binding.root, error, action) },
                    )
                }
            }
        }
        return binding.root
    }
}
