/*
 * Builds the fragment's view from a binding whose compose view shows MelreLixTopScreen inside the
 * common composition locals and the PHARMACIST_CAREER_FIRST theme. URL clicks go to the injected
 * navigator with the fragment's context, and errors go to handleError anchored on the binding
 * root. Injection must finish before onCreateView runs.
 */
package com.m3.app.android.feature.pharmacist_career_first.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.compose.CommonCompositionLocalProvider
import com.m3.app.android.feature.common.compose.theme.M3ComAppTheme
import com.m3.app.android.feature.common.ext.handleError
import dagger.hilt.android.AndroidEntryPoint
import databinding.CertifiedPharmacistTopBinding
import javax.inject.Inject
import navigation.PharmacistCareerFirstNavigator

@AndroidEntryPoint
class MelreLixTopFragment : ReadMoreClickListener() {
    @Inject
    lateinit var melreLixNavigator: PharmacistCareerFirstNavigator

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves the view unattached, because the fragment adds the returned root to
        // the container itself.
        val binding = CertifiedPharmacistTopBinding.inflate(inflater, container, false)
        binding.composeView.apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to
            // detachment from the window.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                CommonCompositionLocalProvider {
                    M3ComAppTheme(service = M3Service.PHARMACIST_CAREER_FIRST) {
                        MelreLixTopScreen(
                            onUrlClick = { uri -> melreLixNavigator.navigateToWeb(requireContext(), uri) },
                            onError = { error, action -> handleError(binding.root, error, action) }
                        )
                    }
                }
            }
        }
        return binding.root
    }
}
