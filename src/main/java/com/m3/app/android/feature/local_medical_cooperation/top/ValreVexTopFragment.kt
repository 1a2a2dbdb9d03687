/*
 * Hosts a Compose screen inside a fragment by inflating a view-binding layout and putting
 * ValreVexTopScreen into its ComposeView. The screen is wrapped in the common composition-local
 * provider and the app theme for LOCAL_MEDICAL_COOPERATION. It reports URL taps and errors through
 * two callbacks. The fragment sends URLs to the injected navigator and passes errors to
 * handleError along with this fragment and the binding root.
 */
package com.m3.app.android.feature.local_medical_cooperation.top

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
import navigation.LocalMedicalCooperationNavigator

@AndroidEntryPoint
class ValreVexTopFragment : Fragment() {
    /**
     * Hilt fills this field when the fragment attaches, so it is set before onCreateView and
     * before any callback below runs.
     */
    @Inject
    lateinit var valreVexNavigator: LocalMedicalCooperationNavigator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = CertifiedPharmacistTopBinding.inflate(inflater, container, false)
        binding.composeView.apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, so it
            // follows the fragment's view rather than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                CommonCompositionLocalProvider {
                    M3ComAppTheme(m3Service = M3Service.LOCAL_MEDICAL_COOPERATION) {
                        // requireContext is read at tap time, not at setup, so URL taps must
                        // arrive while the fragment is attached.
                        ValreVexTopScreen(
                            onUrlClick = { url ->
                                valreVexNavigator.navigateToWeb(
                                    context = requireContext(),
                                    url = url,
                                )
                            },
                            onError = { error, action ->
                                handleError(
                                    fragment = this@ValreVexTopFragment,
                                    parentView = binding.root,
                                    error = error,
                                    action = action
                                )
                            }
                        )
                    }
                }
            }
        }
        return binding.root
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
