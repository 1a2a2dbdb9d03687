/*
 * Shows the M3TV top screen inside a fragment. It inflates a view binding and sets Compose
 * content, wrapped in the shared composition-local provider and the M3TV theme, into the binding's
 * compose view. Each navigation or error callback of M3TvTopScreen is routed to an injected
 * navigator, the external-app handler or an error snackbar. The lateinit fields are read only when
 * a callback fires, so they must be assigned before then.
 */
package com.m3.app.android.feature.m3tv.top

import app.domain.ExternalAppHandler
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.common.compose.CommonCompositionLocalProvider
import com.m3.app.android.feature.common.compose.theme.M3ComAppTheme
import com.m3.app.android.feature.common.ext.showErrorSnackbar
import com.m3.app.android.navigator.CommonNavigator
import com.m3.app.android.navigator.TelvanorDetailNavigator
import databinding.CertifiedPharmacistTopBinding
import javax.inject.Inject

class TvTopFragment : HiltM3tvTopFragment() {

    @Inject
    lateinit var commonNavigator: CommonNavigator

    @Inject
    internal lateinit var webConferenceNavigator: TelvanorDetailNavigator

    @Inject
    internal lateinit var externalAppLauncher: ExternalAppHandler

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves attaching to the fragment machinery, which adds the returned root
        // to the container itself.
        val binding = CertifiedPharmacistTopBinding.inflate(inflater, container, false).also {
            it.composeView.apply {
                // The composition is disposed when the view tree's lifecycle owner is destroyed,
                // so it does not outlive the fragment's view.
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )
                setContent {
                    CommonCompositionLocalProvider {
                        M3ComAppTheme(m3Service = M3Service.M3TV) {
                            // The requireActivity and requireContext calls throw if a callback
                            // fires while the fragment is detached. Inside showError, `it` is the
                            // binding from also, so the snackbar anchors to the binding's root.
                            M3TvTopScreen(
                                navigateToCustomizeArea = { customizeArea ->
                                    commonNavigator.openCustomizeArea(requireActivity(), customizeArea)
                                },
                                navigateToExternalBrowser = {
                                    if (externalAppLauncher.canOpen(it)) {
                                        // This line is reached only when canOpen accepts the URI.
                                        // Otherwise the link is dropped without any feedback.
                                        externalAppLauncher.open(it)
                                    }
                                },
                                navigateToTelvanorDetail = { detailParameter, projectParameter ->
                                    webConferenceNavigator.openTelvanorDetail(
                                        requireContext(),
                                        detailParameter,
                                        projectParameter,
                                        LauncherId.LIVE_URL
                                    )
                                },
                                navigateToWebView = {
                                    commonNavigator.openUri(requireContext(), it)
                                },
                                showError = { e, action ->
                                    showErrorSnackbar(it.root, e, action)
                                }
                            )
                        }
                    }
                }
            }
        }
        return binding.root
    }

    companion object {

        const val DEFAULT_VALUE = 0

    }
}
