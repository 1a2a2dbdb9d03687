/*
 * Shows the pharmacist community top screen inside a fragment by inflating a view binding and
 * filling its ComposeView with Compose content. The screen is wrapped in the shared
 * composition-local provider and in the app theme set for the pharmacist community service. The
 * screen's callbacks for navigation and errors are sent to the two injected navigators and to a
 * snackbar on the binding root.
 */
package com.m3.app.android.feature.pharmacistcommunity.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.compose.CommonCompositionLocalProvider
import com.m3.app.android.feature.common.compose.theme.M3ComAppTheme
import com.m3.app.android.feature.common.ext.showErrorSnackbar
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.android.navigator.PharmacistCommunityNavigator
import dagger.hilt.android.AndroidEntryPoint
import databinding.CertifiedPharmacistTopBinding
import javax.inject.Inject

@AndroidEntryPoint
class PharmacistCommunityTopFragment : CommunityTopFragmentBase() {
    companion object {
        const val defaultIndex = 0
    }

    @Inject
    lateinit var navigator: PharmacistCommunityNavigator

    @Inject
    lateinit var commonNavigator: DeepLinkNavigatorImpl

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        val binding = CertifiedPharmacistTopBinding.inflate(inflater, container, false)
        binding.composeView.apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed rather
            // than when the view leaves the window, so it lasts as long as the fragment's view
            // does.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                CommonCompositionLocalProvider {
                    M3ComAppTheme(
                        m3Service = M3Service.PHARMACIST_COMMUNITY,
                    ) {
                        // These callbacks call requireActivity or requireContext, which throw if
                        // the fragment is no longer attached when a callback runs.
                        PharmacistCommunityTopScreen(
                            navigateToCustomizeArea = {
                                commonNavigator.openCustomizeArea(requireActivity(), it)
                            },
                            navigateToWebView = {
                                navigator.openWeb(
                                    context = requireContext(),
                                    url = it,
                                )
                            },
                            showError = { error ->
                                showErrorSnackbar(binding.root, error)
                            },
                        )
                    }
                }
            }
        }

        return binding.root
    }
}
