/*
 * Builds a fragment whose view is a Compose screen inside an inflated coordinator binding. The
 * screen content is given both this fragment and the binding, so it can reach the public helpers:
 * open a banner's customize area, open a web URL, or show an error snackbar on the binding root.
 * Each helper calls requireContext, so it must only run while the fragment is attached. On resume,
 * if the class reported for the activity is WebActivity, the view model's action creator reloads
 * all categories.
 */
package com.m3.app.android.feature.chiken.top

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.binding.ComposeCoordinatorBinding
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.feature.common.ext.showErrorSnackbar
import com.m3.app.android.feature.common.ActivityClassProvider
import com.m3.app.android.feature.common.view.web.WebActivity
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.android.navigator.WebUrlNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import host.ComposeHost

@AndroidEntryPoint
class ChikenTopFragment : ChikenTopFragmentBase() {
    /**
     * The view model is scoped to this fragment and is created lazily on first access.
     */
    internal val viewModelDelegate: ChikenTopViewModel by viewModels()


    @Inject
    lateinit var navigator: DeepLinkNavigatorImpl

    @Inject
    lateinit var navigationHelper: WebUrlNavigator

    @Inject
    lateinit var activityTransitionObserver: ActivityClassProvider

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        val binding = ComposeCoordinatorBinding.inflate(inflater, container, false)
        binding.composeView.apply {
            // This ties the composition to the fragment's view lifecycle, so it is disposed when
            // the view is destroyed, not merely detached.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                ComposeHost {
                    ChikenTopScreenContent(fragment = this@ChikenTopFragment, binding = binding)
                }
            }
        }
        return binding.root
    }

    /** Opens the tapped in-house banner. */
    fun navigate(inHouseBanner: InHouseBanner) {
        navigator.openCustomizeArea(requireContext(), inHouseBanner)
    }

    /** Opens a list item's page. */
    fun openDetail(uri: Uri) {
        navigationHelper.openWebUrl(requireContext(), uri)
    }

    /** Shows the error as a snackbar on the screen's root, with the screen's retry. */
    fun showError(binding: ComposeCoordinatorBinding, error: AppException, action: ErrorSnackbarAction) {
        showErrorSnackbar(binding.root, error, action)
    }

    override fun onResume() {
        super.onResume()
        // A resumed fragment is attached, so requireActivity does not throw here.
        val activity = requireActivity()
        // Coming back from the web screen triggers a refresh.
        if (activityTransitionObserver.getActivityClass(activity) == WebActivity::class.java) {
            viewModelDelegate.chikenActionCreator.updateAllCategories()
        }
    }
}
