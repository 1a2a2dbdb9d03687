/*
 * Shows a Compose screen inside a fragment. onCreateView inflates a binding layout, then fills its
 * compose view with CyteVanTopScreen inside the common composition-local provider and the point
 * club theme. The screen's navigation requests go to the injected navigator, and its errors go to
 * handleError with this fragment and the binding's root view.
 */
package com.m3.app.android.feature.point_club.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.compose.CommonCompositionLocalProvider
import com.m3.app.android.feature.common.compose.theme.M3ComAppTheme
import com.m3.app.android.feature.common.ext.handleError
import dagger.hilt.android.AndroidEntryPoint
import databinding.CertifiedPharmacistTopBinding
import javax.inject.Inject
import navigation.CommonNavigator

@AndroidEntryPoint
class CyteVanTopFragment : Fragment() {
    @Inject
    lateinit var commonNavigator: CommonNavigator

    companion object {
        const val INITIAL_TAB = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = CertifiedPharmacistTopBinding.inflate(inflater, container, false)
        binding.composeView.apply {
            // The composition is disposed when the view tree's lifecycle ends, which ties it to
            // the fragment's view; a recreated view gets a new composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                CommonCompositionLocalProvider {
                    M3ComAppTheme(M3Service.POINT_CLUB) {
                        // The navigate callback calls requireContext when it fires, which throws
                        // if the fragment is detached by then. retryProcess is passed to
                        // handleError unchanged.
                        CyteVanTopScreen(
                            navigate = { uri ->
                                commonNavigator.navigate(requireContext(), uri, R.id.action_still_point_club_to_point_club_top)
                            },
                            handleError = { error, retryProcess ->
                                handleError(
                                    fragment = this@CyteVanTopFragment,
                                    rootView = binding.root,
                                    error = error,
                                    retryProcess = retryProcess
                                )
                            }
                        )
                    }
                }
            }
        }

        return binding.root
    }
}
