/*
 * Shows a Compose screen inside this fragment's view and connects the screen's callbacks for
 * navigation and errors to two injected navigators and a snackbar helper. onCreateView inflates a
 * binding that holds a compose view, sets its content inside ComposeHost and AppTheme, and returns
 * the binding root. The callbacks call requireActivity or requireContext only when the screen
 * invokes them, so the fragment must still be attached at that moment.
 */
package com.m3.app.android.feature.onepointdetail.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.binding.ComposeCoordinatorBinding
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.common.ext.showErrorSnackbar
import com.m3.app.android.navigator.ContentNavigator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import dagger.hilt.android.AndroidEntryPoint
import host.ComposeHost
import javax.inject.Inject
import theme.AppTheme

@AndroidEntryPoint
class OnePointDetailTopFragment : HiltFragment() {

    /**
     * Hilt fills this field when the fragment attaches, so it is set before onCreateView builds
     * the callbacks.
     */
    @Inject
    lateinit var navigator: ContentNavigator

    @Inject
    lateinit var commonNavigator: DeepLinkNavigatorImpl

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val binding = ComposeCoordinatorBinding.inflate(inflater, container, false)
        binding.composeView.apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so it is released
            // when the view is destroyed and rebuilt on recreation while the fragment instance
            // lives on.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeHost {
                    AppTheme {
                        OnePointDetailTopScreen(
                            navigateToCustomizeArea = { item ->
                                commonNavigator.openCustomizeArea(requireActivity(), item)
                            },
                            navigateToDetail = { parameters, index, projectPerformanceParameter ->
                                navigator.openOnePointDetail(
                                    requireContext(),
                                    parameters,
                                    index,
                                    projectPerformanceParameter,
                                    LauncherId.ONE_POINT_DETAIL,
                                )
                            },
                            showError = { exception, errorAction ->
                                showErrorSnackbar(binding.root, exception, errorAction)
                            },
                        )
                    }
                }
            }
        }
        return binding.root
    }
}
