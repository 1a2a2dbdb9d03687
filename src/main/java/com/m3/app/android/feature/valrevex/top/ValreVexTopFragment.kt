/*
 * Hosts the top screen in a fragment. onCreateView inflates a binding holding a ComposeView and
 * nests its content as ComposeHost, then AppTheme, then ValreVexTopScreen, and returns the binding
 * root. The screen gets two callbacks: one starts WebActivity for a URI, and one shows an error
 * snackbar on the binding root with the given action.
 */
package com.m3.app.android.feature.valrevex.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.m3.app.android.feature.common.view.web.WebActivity
import android.net.Uri
import com.m3.app.android.feature.common.ext.showErrorSnackbar
import com.m3.app.android.navigator.EmptyNavigator
import app.binding.ComposeCoordinatorBinding
import host.ComposeHost
import javax.inject.Inject
import theme.AppTheme

class ValreVexTopFragment : Hilt_ValreVexTopFragment() {

    @Inject
    lateinit var navigator: EmptyNavigator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment returns the root and the fragment manager
        // attaches it.
        val binding = ComposeCoordinatorBinding.inflate(
            inflater,
            container,
            false,
        )
        binding.composeView.apply {
            // Ties disposal to the view tree's lifecycle, so the composition ends with the
            // fragment's view and not only with the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeHost {
                    TopScreenWrapper(binding)
                }
            }
        }
        return binding.root
    }

    @Composable
    private fun TopScreenWrapper(binding: ComposeCoordinatorBinding) {
        AppTheme {
            TopScreenContent(
                binding = binding,
            )
        }
    }

    @Composable
    private fun TopScreenContent(binding: ComposeCoordinatorBinding) {
        // The view model is the default one of the screen (this fragment's, by its Hilt factory).
        ValreVexTopScreen(
            navigateToValreVexWebView = ::openWebPage,
            showError = { error, action -> showErrorSnackbar(binding.root, error, action) },
        )
    }

    /** Opens the article in the in-app web screen. */
    private fun openWebPage(url: Uri) {
        // requireContext throws if the fragment is no longer attached.
        startActivity(WebActivity.createIntent(requireContext(), url))
    }
}
