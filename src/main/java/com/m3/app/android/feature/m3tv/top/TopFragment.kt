/*
 * Hosts the M3 TV top screen in a Compose view and turns the screen's navigation callbacks into
 * calls on injected handlers. Hilt fills the three lateinit handlers when the fragment attaches,
 * before onCreateView runs. The view is built from a binding that holds both the Compose view and
 * a detail container. Browser links go to the external handler, web-view links go to the deep-link
 * navigator, and detail requests go to the detail navigator along with that container's id.
 */
package com.m3.app.android.feature.m3tv.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.binding.ComposeCoordinatorBinding
import com.m3.app.android.feature.dailymission.component.DailyMissionActionLambda
import com.m3.app.android.feature.enquete.top.TopScreenActionDispatcher
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.android.navigator.TelvanorDetailNavigator
import dagger.hilt.android.AndroidEntryPoint
import host.ComposeHost
import javax.inject.Inject
import app.domain.ExternalAppHandler
import theme.AppTheme

@AndroidEntryPoint
class TopFragment : HiltM3tvTopFragment() {

    @Inject
    lateinit var externalAppLauncher: ExternalAppHandler

    @Inject
    lateinit var secondaryNavigator: TelvanorDetailNavigator

    @Inject
    lateinit var commonNavigator: DeepLinkNavigatorImpl

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Not attached to the container here, because the fragment attaches the returned root
        // itself.
        val binding = ComposeCoordinatorBinding.inflate(
            inflater,
            container,
            false,
        )

        binding.composeView.apply {
            // Dispose of the Composition when the view's LifecycleOwner
            // is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeHost {
                    AppTheme {
                        // These callbacks call requireContext only when they fire, so they must
                        // run while the fragment is attached; otherwise requireContext throws
                        // IllegalStateException.
                        M3TvTopScreen(
                            actionDispatcher = TopScreenActionDispatcher(13, this@TopFragment),
                            onNavigateToExternalBrowser = { uri ->
                                if (externalAppLauncher.canOpen(uri)) {
                                    // When canOpen returns false, the URI is ignored and no other
                                    // route is tried.
                                    externalAppLauncher.open(uri)
                                }
                            },
                            onNavigateToDailyMission = DailyMissionActionLambda(3, this@TopFragment),
                            onNavigateToWebView = { uri ->
                                commonNavigator.openUri(requireContext(), uri)
                            },
                            onNavigateToTelvanorDetail = { telvanorIdParameter, projectPerformanceParameter ->
                                secondaryNavigator.open(
                                    applicationContext = requireContext(),
                                    fragmentManager = parentFragmentManager,
                                    containerViewId = binding.detailContainerView.id,
                                    detailItem = telvanorIdParameter,
                                    projectPerformanceParameter = projectPerformanceParameter,
                                )
                            },
                        )
                    }
                }
            }
        }

        // The root, not the Compose view, is returned so that the detail container is part of the
        // fragment's view.
        return binding.root
    }
}
