/*
 * Hosts the top screen in a fragment. The fragment inflates a binding that holds a compose view
 * and sets its content, inside ComposeHost, to CyteVanTopScaffoldLambda, which receives both the
 * fragment and the binding. The fragment exposes navigateToWebView and showError for that code to
 * call back into. Hilt injects the navigator, which is used only for opening URIs.
 */
package com.m3.app.android.feature.cytevan.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import android.net.Uri
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.feature.common.ext.showErrorSnackbar
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ComposeCoordinatorBinding
import javax.inject.Inject
import host.ComposeHost

@AndroidEntryPoint
class CyteVanTopFragment : CyteVanTopBaseFragment() {
    @Inject
    lateinit var navigator: DeepLinkNavigatorImpl

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeCoordinatorBinding.inflate(inflater, container, false)
            .apply {
                // The composition is disposed when the fragment's view is destroyed, not the
                // fragment itself, so a view recreated from the back stack gets a fresh
                // composition.
                composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                composeView.setContent {
                    ComposeHost {
                        // The labels pass the fragment and the binding instead of the ComposeHost
                        // receiver.
                        CyteVanTopScaffoldLambda(this@CyteVanTopFragment, this@apply)
                    }
                }
            }
            .root
    }

    fun navigateToWebView(uri: Uri) {
        // requireActivity throws if the fragment is not attached, so this must only be called
        // while it is.
        navigator.openUri(requireActivity(), uri)
    }

    /** Errors show as a snackbar on the binding's root, with the retry action when one is given. */
    fun showError(binding: ComposeCoordinatorBinding, error: AppException, action: ErrorSnackbarAction?) {
        showErrorSnackbar(binding.root, error, action)
    }
}
