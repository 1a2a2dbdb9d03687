/*
 * Hosts the certified-pharmacist top screen in a Compose view inside a fragment whose layout is
 * inflated through view binding. Hilt fills both navigators before the view is built. The screen
 * gets three callbacks. One passes a customize area to the common navigator together with the host
 * activity. One opens a URL in a web activity. One routes an exception and its action through the
 * fragment's error handling, shown against the binding root.
 */
package com.m3.app.android.feature.certified_pharmacist.top

import navigator.CertifiedPharmacistNavigator
import navigator.CommonNavigator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.compose.CommonCompositionLocalProvider
import com.m3.app.android.feature.common.compose.theme.M3ComAppTheme
import com.m3.app.android.feature.common.ext.handleError
import databinding.CertifiedPharmacistTopBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class JalbeTecTopFragment : BaseFragment() {

    @Inject
    lateinit var commonNavigator: CommonNavigator

    @Inject
    lateinit var jalbeTecNavigator: CertifiedPharmacistNavigator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = CertifiedPharmacistTopBinding.inflate(inflater, container, false)
        binding.composeView.apply {
            // The composition is released when the view tree's lifecycle is destroyed, so it
            // follows the fragment's view rather than the fragment and is rebuilt with each new
            // view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                CommonCompositionLocalProvider {
                    M3ComAppTheme(m3Service = M3Service.CERTIFIED_PHARMACIST) {
                        JalbeTecTopScreen(
                            navigateToCustomizeArea = { customizeArea ->
                                commonNavigator.navigate(
                                    requireActivity(),
                                    customizeArea,
                                    null,
                                )
                            },
                            navigateToJalbeTecWebView = { url ->
                                jalbeTecNavigator.startWebActivity(
                                    context = requireContext(),
                                    url = url,
                                )
                            },
                            showError = { exception, action ->
                                this@JalbeTecTopFragment.handleError(binding.root, exception, action)
                            },
                        )
                    }
                }
            }
        }
        // The binding root is also the view that errors are shown against, so both share one view.
        return binding.root
    }

    companion object {
        const val TOP_FLAG = 0
    }

}
