/*
 * Shows the pharmacist top screen as Compose content inside a Fragment view, with the same view
 * model shared by the screen and this fragment. Deep links from the screen go to the injected
 * handler, and errors go to a snackbar. Each resume first sends a page view with a flag, then
 * calls the view model's onResume.
 */
package com.m3.app.android.feature.pharmacisttop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.feature.common.ActivityClassProvider
import com.m3.app.android.feature.common.view.web.WebActivity
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ComposeCoordinatorBinding
import javax.inject.Inject
import host.ComposeHost
import com.m3.app.android.feature.common.ext.showErrorSnackbar
import theme.AppTheme

@AndroidEntryPoint
class PharmacistTopFragment : PharmacistTopFragmentBase() {

    @Inject
    internal lateinit var deepLinkHandler: AppDeepLinkHandler

    @Inject
    lateinit var activityTransitionObserver: ActivityClassProvider

    private val viewModel: PharmacistTopViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false for attachToParent leaves adding the returned root to the container to the
        // Fragment.
        val binding = ComposeCoordinatorBinding.inflate(inflater, container, false)

        binding.composeView.apply {
            // The composition is disposed when the fragment view's lifecycle is destroyed, so it
            // does not outlive the view that hosts it.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeHost {
                    AppTheme {
                        PharmacistTopScreen(
                            handleDeepLink = { deepLink ->
                                deepLinkHandler.handle(requireActivity(), deepLink)
                            },
                            showError = { error, action ->
                                // Errors are reported on the root view of this screen.
                                showErrorSnackbar(binding.root, error, action)
                            },
                            viewModel = viewModel,
                        )
                    }
                }
            }
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The flag is true only when the provider's class for the hosting activity is exactly
        // WebActivity.
        val isChickenActionNecessary =
            activityTransitionObserver.getActivityClass(requireActivity()) == WebActivity::class.java
        viewModel.sendTopPageView(isChickenActionNecessary)
        viewModel.onResume()
    }
}
