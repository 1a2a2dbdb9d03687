/*
 * Hosts the JalbeTec top screen in a fragment. It inflates a binding that holds a ComposeView and
 * sets its content to the screen, wrapped in ComposeHost and AppTheme. The callbacks reach back
 * into the fragment only when they fire, opening the customize area through navigation or starting
 * WebActivity. Errors are shown as a snackbar on the binding's root view.
 */
package com.m3.app.android.feature.jalbetec.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.binding.ComposeCoordinatorBinding
import host.ComposeHost
import com.m3.app.android.feature.common.ext.showErrorSnackbar
import com.m3.app.android.feature.common.view.web.WebActivity
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.android.navigator.NavigatorPlaceholder
import theme.AppTheme

class JalbeTecTopFragment : JalbeTecHiltFragment() {

    /**
     * This is read only when the customize-area callback fires, so it must be set by then; reading
     * it unset throws UninitializedPropertyAccessException.
     */
    lateinit var navigation: DeepLinkNavigatorImpl

    internal lateinit var nativeAdControllerFactory: NavigatorPlaceholder

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        val binding = ComposeCoordinatorBinding.inflate(inflater, container, false)
        
        // Disposal of the composition follows the view tree lifecycle, so it is torn down when the
        // fragment's view is destroyed, not merely when the view is detached.
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        binding.composeView.setContent {
            ComposeHost {
                AppTheme {
                    JalbeTecTopScreen(
                        navigateToCustomizeArea = { navigation.openCustomizeArea(requireContext(), it) },
                        // Workshop pages and the workshop search open in the in-app web screen.
                        navigateToJalbeTecWebView = { startActivity(WebActivity.createIntent(requireContext(), it)) },
                        showError = { error, action -> showErrorSnackbar(binding.root, error, action) },
                    )
                }
            }
        }

        return binding.root
    }
}
