/*
 * Shows the COVID-19 top screen, a Compose UI, inside a fragment's view. onCreateView inflates a
 * binding, themes Covid19TopScreen and wires its callbacks: URLs it asks to open go to the
 * injected navigator with the fragment's context, and errors become a snackbar on the binding root
 * with the screen's retry action.
 */
package com.m3.app.android.feature.covid19.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.binding.ComposeCoordinatorBinding
import com.m3.app.android.feature.common.ext.showErrorSnackbar
import com.m3.app.android.navigator.CommonNavigator
import host.ComposeHost
import javax.inject.Inject
import theme.AppTheme

class Covid19TopFragment : BaseFragment() {
    /**
     * Read only inside the navigateToWebView callback, so it must be injected before any URL is
     * opened; reading an unset lateinit throws.
     */
    @Inject
    internal lateinit var commonNavigator: CommonNavigator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeCoordinatorBinding.inflate(inflater, container, false).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so it is released
            // when the view is destroyed even while the fragment itself stays alive.
            composeView.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            composeView.setContent {
                ComposeHost {
                    AppTheme {
                        Covid19TopScreen(
                            navigateToWebView = { url ->
                                commonNavigator.openUri(
                                    requireContext(),
                                    url,
                                )
                            },
                            showError = { t, onRetry ->
                                showErrorSnackbar(
                                    view = root,
                                    throwable = t,
                                    action = onRetry,
                                )
                            },
                        )
                    }
                }
            }
        }.root
    }
}
