package com.m3.app.android.feature.campaign.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.binding.ComposeCoordinatorBinding
import com.m3.app.android.navigator.ContentNavigator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import host.ComposeHost

/**
 * Hilt がホストとなる [CampaignTopFragment]
 */
@AndroidEntryPoint
class CampaignTopFragment : CampaignTopHiltFragment() {
    // =============================================================================================
    // variable
    // =============================================================================================

    internal val viewModel = viewModels<CampaignTopViewModel>()

    @Inject
    lateinit var navigator: ContentNavigator

    @Inject
    lateinit var contentsNavigator: DeepLinkNavigatorImpl

    /**
     * Launchers are registered as field initializers because registerForActivityResult must run
     * before the fragment reaches CREATED, and registering later throws. The sort screen's result
     * comes back here.
     */
    val sortResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        SortResultCallback(this),
    )
    /**
     * Uses its own launcher so the filter screen's result cannot be confused with the sort
     * screen's.
     */
    val filterResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        FilterResultCallback(this),
    )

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
                ComposeHost {
                    // The host is a class with a composable invoke, so it is called, not passed as
                    // a lambda (a composable function type cannot be implemented by a class).
                    TopScreenHostLambda(fragment = this@CampaignTopFragment, binding = binding).invoke()
                }
            }
        }
        return binding.root
    }
}
