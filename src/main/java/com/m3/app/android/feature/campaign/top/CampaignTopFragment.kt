package com.m3.app.android.feature.campaign.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.binding.ComposeCoordinatorBinding
import com.m3.app.android.navigator.ContentNavigator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ui.ComposeHost

/**
 * Hilt がホストとなる [CampaignTopFragment]
 */
@AndroidEntryPoint
internal class CampaignTopFragment : CampaignTopHiltFragment() {
    // =============================================================================================
    // variable
    // =============================================================================================

    val viewModel: CampaignTopViewModel by viewModels()

    @Inject
    lateinit var navigatorFactory: DeepLinkNavigatorImpl

    @Inject
    lateinit var navigator: ContentNavigator

    /**
     * Launchers are registered as field initializers because registerForActivityResult must run
     * before the fragment reaches CREATED, and registering later throws. The callback ignores the
     * returned result and only passes FIRST to the view model, so the key alone says which launch
     * came back.
     */
    private val firstResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { viewModel.setResultJob(ResultForResultLauncherJob.Key.FIRST) }
    /**
     * Uses its own launcher so a return is tagged SECOND and cannot be confused with the FIRST
     * flow.
     */
    private val secondResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { viewModel.setResultJob(ResultForResultLauncherJob.Key.SECOND) }

    // =============================================================================================
    // lifecycle
    // =============================================================================================

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment attaches the returned root to its container
        // itself.
        val binding = ComposeCoordinatorBinding.inflate(inflater, container, false)
        binding.composeView.apply {
            // Ties disposal to the view's lifecycle rather than the fragment's, so the composition
            // is released when the view is destroyed, even if the fragment survives.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeHost(lambda = @Composable {
                    CampaignTopRoute(
                        navigator = CampaignTopNavigator(
                            topScreen = navigator.topScreen(),
                            onNavigateToSortActivity = viewModel::facadeResultJob.click {
                                // The input passed in is forwarded unchanged to the FIRST
                                // launcher.
                                firstResultLauncher.launch(it)
                            },
                            onNavigateToFilterActivity = viewModel::facadeResultJob.click {
                                secondResultLauncher.launch(it)
                            },
                            onNavigateUp = {
                                navigator.setCanNotNavigate(true)
                                navigator.finishActivity()
                            },
                            onNavigate = navigator.contentUpNavigator().onNavigate,
                        ),
                        viewModel = viewModel,
                    )
                })
            }
        }
        return binding.root
    }
}
