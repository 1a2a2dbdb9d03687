package com.m3.app.android.feature.cytevan.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.google.android.material.snackbar.Snackbar
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ComposeCoordinatorBinding
import javax.inject.Inject
import theme.ComposeHost

@AndroidEntryPoint
class CyteVanTopFragment : CyteVanTopBaseFragment() {
    @Inject
    lateinit var navigator: DeepLinkNavigatorImpl

    /**
     * The returned view is the binding root, which is also the anchor for error snackbars.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeCoordinatorBinding.inflate(inflater, container, false)
            .apply {
                // Disposes the composition when the fragment's view lifecycle is destroyed, so it
                // follows the view rather than the fragment across back-stack transitions.
                composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                composeView.setContent {
                    ComposeHost {
                        CyteVanTopScreen(
                            navigateToWebView = { url ->
                                navigator.navigateToWebView(requireActivity(), url)
                            },
                            showError = { message, _ -> Snackbar.make(root, message, Snackbar.LENGTH_LONG).show() },
                        )
                    }
                }
            }
            .root
    }
}
