/*
 * Hosts the top screen in a Fragment. It inflates a binding that holds a ComposeView, ties
 * disposal of the composition to the view tree's lifecycle, and renders ElraVelTopScreen inside
 * ComposeHost and AppTheme. The screen reports navigation and errors through three lambdas. The
 * fragment routes them to the injected deep-link navigator, the content navigator, or an error
 * snackbar. Both navigators are lateinit, so reading them before injection throws.
 */
package com.m3.app.android.feature.elravel.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.binding.ComposeCoordinatorBinding
import com.m3.app.android.navigator.ContentNavigator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.common.ext.showErrorSnackbar
import host.ComposeHost
import javax.inject.Inject
import theme.AppTheme

class ElraVelTopFragment : ElraVelTopFragmentBase() {
    // region Navigator
    @Inject
    lateinit var navigator: DeepLinkNavigatorImpl

    @Inject
    lateinit var screenNavigator: ContentNavigator
    // endregion

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework attaches the returned root view
        // itself.
        val binding = ComposeCoordinatorBinding.inflate(
            inflater,
            container,
            false,
        )
        binding.composeView.apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, so
            // the UI lives only as long as the fragment's view.
            setViewCompositionStrategy(
                strategy = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                ComposeHost {
                    AppTheme {
                        // The arguments are positional: customize-area opener, article-detail
                        // opener tagged with LauncherId.MEDICAL_AI_TOP, then an error handler that
                        // passes onRetry on to the snackbar. requireActivity() runs only when a
                        // lambda fires, and it throws if the fragment is detached by then.
                        ElraVelTopScreen(
                            { customizeAreaNavigatable ->
                                navigator.openCustomizeArea(requireActivity(), customizeAreaNavigatable)
                            },
                            { articleIdList, initialIndex ->
                                screenNavigator.openArticleDetail(requireActivity(), articleIdList, initialIndex, LauncherId.MEDICAL_AI_TOP)
                            },
                            { exception, onRetry ->
                                showErrorSnackbar(binding.root, exception, onRetry)
                            },
                        )
                    }
                }
            }
        }
        return binding.root
    }
}
